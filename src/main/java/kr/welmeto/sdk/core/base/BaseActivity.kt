/*
 * Base activity that inflates a subclass-supplied view binding and colours the system bars from
 * WelmeTo.uikitConfig.titleBgColor. onCreate sets the binding, the preferences and a
 * process-restart check before setContentView, and applies insets last. Below API 35 the window
 * status bar is tinted directly. From API 35 a StatusBarCustomView with id status_bar is tinted if
 * the layout has one, and the root gets bottom padding for the system bars.
 */
package kr.welmeto.sdk.core.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.common.util.ProcessChecker
import kr.welmeto.sdk.core.ui.view.StatusBarCustomView
import kr.welmeto.sdk.data.local.WelmeToSharedPreference

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {
    private lateinit var _binding: T
    val binding: T
        get() = _binding

    lateinit var prefs: WelmeToSharedPreference

    abstract fun bindingFactory(): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bindingFactory runs after super.onCreate and before setContentView, which needs
        // binding.root; reading binding any earlier throws UninitializedPropertyAccessException.
        _binding = bindingFactory()
        prefs = WelmeToSharedPreference(this)
        // finish() only schedules closing, so the rest of onCreate still runs when a restart is
        // detected.
        checkPid()
        setContentView(binding.root)
        setupSystemInsets()
    }

    private fun setupSystemInsets() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.statusBarColor = WelmeTo.uikitConfig.titleBgColor.safeParseColor()
        } else {
            setupNavigationBarInset()
            setStatusBar()
        }
    }

    private fun setStatusBar() {
        val statusBar = binding.root.findViewById<StatusBarCustomView>(R.id.status_bar)
        statusBar?.setBgColor(WelmeTo.uikitConfig.titleBgColor.safeParseColor())
    }

    /**
     * A string Color.parseColor rejects, such as "#12", is logged and replaced by the fallback
     * colour.
     */
    private fun String.safeParseColor(fallback: String = "#3396ff"): Int {
        return try {
            Color.parseColor(this)
        } catch (e: Exception) {
            Log.w("ColorParser", "Invalid color '$this': ${e.message}")
            Color.parseColor(fallback)
        }
    }

    private fun checkPid() {
        if (ProcessChecker.isProcessRestarted(this)) {
            finish()
        }
    }

    private fun setupNavigationBarInset() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                systemBars.bottom
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }
}
