/*
 * Tests for the app-installed handling of a joined CPE campaign. installedCpe inserts a campaign
 * row through the DAO and registers a launcher activity for the bundle with the shadow package
 * manager. Then a package-added intent for that bundle is delivered, either as a broadcast through
 * the open offer wall or straight to AppInstalledReceiver.onReceive. Each test waits for the row
 * to turn INSTALLED and checks that an activity of that package was started.
 */
package kr.welmeto.sdk.feature.offerwall.broadcast

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import kr.welmeto.sdk.OfferWallTestSupport.openOfferWall
import kr.welmeto.sdk.OfferWallTestSupport.waitFor
import kr.welmeto.sdk.data.local.db.Campaign
import kr.welmeto.sdk.data.local.db.CampaignDatabase
import kr.welmeto.sdk.data.local.db.CampaignType
import kr.welmeto.sdk.data.local.db.InstallType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppInstalledReceiverTest {

    /**
     * The application context is shared by the database, the package manager and the manifest
     * receiver's test.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theOfferWallsReceiverMarksTheRowInstalledAndLaunchesACpeApp() {
        val wall = openOfferWall().get()
        val dao = installedCpe(9001, "com.example.cpe26")
        wall.sendBroadcast(added("com.example.cpe26"))
        waitFor { runBlocking { dao.getCampaign(9001) }?.installState == InstallType.INSTALLED }
        waitFor { shadowOf(wall).peekNextStartedActivity() != null }
        assertEquals("com.example.cpe26", shadowOf(wall).nextStartedActivity.component?.packageName)
    }

    @Test
    fun theManifestReceiverMarksTheRowInstalledAndLaunchesACpeApp() {
        val dao = installedCpe(9002, "com.example.cpe")
        // as the system delivers it to the receiver the manifest declares (Robolectric registers manifest
        // receivers without their data scheme, so a package: broadcast would not reach it)
        AppInstalledReceiver().onReceive(app, added("com.example.cpe"))
        waitFor { runBlocking { dao.getCampaign(9002) }?.installState == InstallType.INSTALLED }
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("com.example.cpe", shadowOf(app).nextStartedActivity.component?.packageName)
    }

    /** A joined CPE campaign's row (as CampaignDetailActivity writes it) and its app, installed. */
    private fun installedCpe(id: Long, bundle: String) = CampaignDatabase.getDatabase(app).campaignDao().also { dao ->
        runBlocking {
            // txId reuses the campaign id, and q is made from it. createdAt and lastClickedAt are
            // 0 and link is empty, since only the install path is under test.
            dao.insert(Campaign(campaignId = id, createdAt = 0, campaignType = CampaignType.CPE, bundle = bundle,
                lastClickedAt = 0, txId = id, q = "q$id", link = ""))
        }
        // A MAIN/LAUNCHER activity is registered for the bundle so there is an activity of that
        // package for the launch each test checks.
        val main = ComponentName(bundle, "$bundle.MainActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /**
     * The data URI uses the package: scheme with the bundle as the scheme-specific part, which is
     * the form package-added broadcasts carry.
     */
    private fun added(bundle: String) = Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$bundle"))
}
