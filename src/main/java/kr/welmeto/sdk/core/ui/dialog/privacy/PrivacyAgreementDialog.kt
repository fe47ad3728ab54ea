/*
 * Asks for privacy consent in a transparent, untitled dialog fragment with accept and decline
 * buttons. The buttons forward to DialogEvent.positive and DialogEvent.negative, then dismiss. The
 * accept button takes its tint and text color from WelmeTo.uikitConfig.
 */
package kr.welmeto.sdk.core.ui.dialog.privacy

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
import kr.welmeto.sdk.databinding.PrivacyAgreementAlertBinding

internal class PrivacyAgreementDialog (
    private val dialogEvent: DialogEvent? = null
): DialogFragment()
{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment manager recreates it without its callback (rotation, process restore), so
        // that copy closes; OfferWallActivity asks again while consent is missing.
        if (dialogEvent == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        val binding = PrivacyAgreementAlertBinding.inflate(inflater, container, false)

        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // The dialog is made non-cancelable, so a back press does not close it. The buttons end it
        // by calling dismiss directly.
        this.dialog?.setCancelable(false)

        binding.tvPositive.backgroundTintList =
            ColorStateList.valueOf(WelmeTo.uikitConfig.titleTabColor.toColor())
        binding.tvPositive.setTextColor(WelmeTo.uikitConfig.titleFontColor.toColor())

        // Each handler forwards first and dismisses after, so the caller's positive or negative
        // code runs while the fragment is still showing.
        binding.tvPositive.setOnClickListener {
            dialogEvent?.positive()
            dismiss()
        }
        binding.tvNegative.setOnClickListener {
            dialogEvent?.negative()
            dismiss()
        }

        return binding.root
    }
}
