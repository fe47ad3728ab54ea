package kr.welmeto.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import kr.welmeto.sdk.data.local.WelmeToSharedPreference
import kr.welmeto.sdk.feature.offerwall.OfferWallActivity
import org.robolectric.android.controller.ActivityController
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import replacement.OfferWallServer

/**
 * One replacement server for the whole run: the SDK looks up its ad id and builds its Retrofit once
 * per process, so every test speaks to the same server; host() makes it the same user.
 */
object OfferWallTestSupport {
    const val USER = "test-user"

    val server: OfferWallServer by lazy { OfferWallServer(0).apply { start() } }

    /** The host app's meta-data, as its manifest would give it, and a host Activity. */
    fun host(): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply {
                putString("welmeto_base_url", server.baseUrl())
                putString("welmeto_app_id", "APP_1")
            }
        WelmeTo.setUserId(USER)
        setWifi(app, true)
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** The device's network: Wi-Fi, or none. */
    fun setWifi(context: Context, on: Boolean) {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /** Runs the main looper until the condition holds (the SDK works on IO threads and posts back). */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The host starts the offer wall; once its screen is asked for, the SDK's config and base URL are set. */
    fun startedHost(): Activity {
        val activity = host()
        WelmeTo.startOfferWall(activity)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return activity
    }

    /** Lets the main looper's clock run on, so animators and delayed work go forward. */
    fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Opens the offer wall the way the SDK does, with the privacy agreement given or not. */
    fun openOfferWall(agreed: Boolean = true): ActivityController<OfferWallActivity> {
        val activity = startedHost()
        WelmeToSharedPreference(activity).setPrivacyAgreed(agreed)
        return Robolectric.buildActivity(OfferWallActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
    }

    /** The shown dialog's view (FailureDialog / PrivacyAgreementDialog), once it is there. */
    fun dialogView(activity: FragmentActivity): View {
        waitFor { activity.supportFragmentManager.fragments.any { it is DialogFragment && it.view != null } }
        return activity.supportFragmentManager.fragments.last { it is DialogFragment }.requireView()
    }

    /** Clicks after the clock has moved past the SDK's 500 ms single-click guard. */
    fun click(view: View) {
        idleFor(1)
        view.performClick()
    }
}
