/*
 * Reacts to package added and removed broadcasts by updating the stored install state of the
 * campaigns tied to that package, and opens the app when the first campaign found for a newly
 * added package is CPE. onReceive takes the package name from the intent's data URI and hands the
 * database work to an IO coroutine, so it returns before that work finishes. Both handlers build a
 * ParticipationRepository over the campaign DAO, read campaigns by package name and write the new
 * state by package name, logging any exception instead of throwing it.
 */
package kr.welmeto.sdk.feature.offerwall.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.local.db.CampaignDatabase
import kr.welmeto.sdk.data.local.db.CampaignType
import kr.welmeto.sdk.data.local.db.InstallType
import kr.welmeto.sdk.data.local.repository.ParticipationRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppInstalledReceiver : BroadcastReceiver() {

    companion object {
        val TAG: String = AppInstalledReceiver::class.java.simpleName
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or action becomes an empty string, which matches neither branch below, so
        // nothing is updated.
        val action = intent?.action ?: ""
        val data = intent?.data

        if (data != null) {
            // For a URI such as package:com.example.app, the scheme-specific part is the bare name
            // com.example.app.
            val packageName = data.schemeSpecificPart
            LogUtil.p(TAG, "packageName : $packageName")

            // onReceive does not wait for this coroutine, so the ending log below can print before
            // any database work runs.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    when (action) {
                        Intent.ACTION_PACKAGE_ADDED -> {
                            Log.d(TAG, "ACTION_PACKAGE_ADDED : $packageName")
                            setInstallStateInstalled(packageName, context)
                        }
                        Intent.ACTION_PACKAGE_REMOVED -> {
                            Log.d(TAG, "ACTION_PACKAGE_REMOVED : $packageName")
                            setInstallStateNone(packageName, context)
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, e)
                }
            }
        }
        LogUtil.p(TAG, "onReceive is ending")
    }

    /**
     * 앱 설치 후 캠페인 상태 업데이트 및 CPE 처리
     */
    private suspend fun setInstallStateInstalled(packageName: String, context: Context) {
        try {
            val repository = ParticipationRepository(CampaignDatabase.getDatabase(context).campaignDao())

            // A null result counts as empty, and an empty list ends the method before any update
            // or app launch.
            val campaigns = repository.getCampaigns(packageName) ?: emptyList()
            if (campaigns.isEmpty()) return

            val sortedCampaigns = campaigns.sortedBy { it.lastClickedAt }

            sortedCampaigns.forEach {
                // The write is keyed by package name, not by the campaign in hand; the copy logged
                // below only shows the new state and is not stored.
                repository.updateCampaignByBundle(packageName, InstallType.INSTALLED)
                LogUtil.p(TAG, "db update : ${it.copy(installState = InstallType.INSTALLED)}")
            }

            // CPE 광고의 경우 앱 실행
            if (campaigns.first().campaignType == CampaignType.CPE) {
                // Returns null when the package has no launchable activity, in which case no flag
                // is added.
                val openIntent = context.packageManager.getLaunchIntentForPackage(packageName)
                // Started from a receiver context, so a new task is required
                openIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(openIntent)
            }
        } catch (e: Exception) {
            LogUtil.d(TAG, "setInstallStateInstalled exception : ${e.message}")
        }
    }

    /**
     * 앱 삭제 시 캠페인 상태 업데이트
     */
    private suspend fun setInstallStateNone(packageName: String, context: Context) {
        try {
            val repository = ParticipationRepository(CampaignDatabase.getDatabase(context).campaignDao())
            // Unlike the install path, an empty list passes this check and only logs a size of 0.
            val campaigns = repository.getCampaigns(packageName) ?: return
            LogUtil.p(TAG, "campaigns size : ${campaigns.size}")
            LogUtil.p(TAG, campaigns.toString())
            campaigns.forEach {
                repository.updateCampaignByBundle(packageName, InstallType.NONE)
                LogUtil.p(TAG, "db update : ${it.copy(installState = InstallType.NONE)}")
            }
        } catch (e: Exception) {
            LogUtil.d(TAG, "setInstallStateNone exception : ${e.message}")
        }
    }
}
