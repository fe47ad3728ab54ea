/*
 * Shows the given reason text in a transparent, untitled dialog fragment. Its single button is
 * tinted from WelmeTo.uikitConfig.titleTabColor and calls DialogEvent.positive before dismissing
 * the dialog.
 */
package kr.welmeto.sdk.core.ui.dialog.failure

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.core.ui.dialog.DialogEvent
import kr.welmeto.sdk.databinding.FailureAlertBinding

class FailureDialog(
    private val dialogEvent: DialogEvent? = null,
    private val reason: String = ""
): DialogFragment()
{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment manager recreates it without its callback or reason (rotation, process
        // restore), so that copy closes instead of showing a blank dialog whose button does nothing.
        if (dialogEvent == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        val binding = FailureAlertBinding.inflate(inflater, container, false)

        // The transparent window background lets the layout's own shape show in place of the
        // default dialog frame. The title feature is dropped here, before the view is returned and
        // installed as content.
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        binding.tvDialogReason.text = reason

        binding.tvFailurePositive.backgroundTintList =
            ColorStateList.valueOf(WelmeTo.uikitConfig.titleTabColor.toColor())
        // positive runs before dismiss, so the caller's code runs while the dialog is still
        // showing. With no dialogEvent, the button only closes the dialog.
        binding.tvFailurePositive.setOnClickListener {
            dialogEvent?.positive()
            dismiss()
        }

        return binding.root
    }
}
