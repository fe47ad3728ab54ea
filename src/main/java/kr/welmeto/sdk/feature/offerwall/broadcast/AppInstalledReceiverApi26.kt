/*
 * Keeps stored campaign install states in step with package install and removal broadcasts.
 * onReceive takes the package name from the intent's data URI and handles the update on an IO
 * coroutine. An added package goes to setInstallStateInstalled and a removed one to
 * setInstallStateNone. Both methods look up campaigns for that package through
 * CampaignDBRepository and write the new InstallType by bundle. Errors are logged and not
 * rethrown.
 */
package kr.welmeto.sdk.feature.offerwall.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kr.welmeto.sdk.core.common.util.LogUtil
import kr.welmeto.sdk.data.local.db.CampaignType
import kr.welmeto.sdk.data.local.db.InstallType
import kr.welmeto.sdk.data.local.repository.CampaignDBRepository

class AppInstalledReceiverApi26(
    private val campaignDBRepository: CampaignDBRepository,
): BroadcastReceiver() {

    companion object {
        val TAG: String = AppInstalledReceiverApi26::class.java.simpleName
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or action becomes an empty string, which matches neither action, so no
        // update runs.
        val action = intent?.action ?: ""
        val uri = intent?.data
        uri?.let {
            // For a URI such as package:com.example.app, the scheme-specific part is
            // com.example.app, which is the key used for every lookup below.
            val packageName = it.schemeSpecificPart
            LogUtil.p(TAG, "packageName : ${packageName}")
            // The work runs in a new IO scope, so onReceive can return and log its ending before
            // the database updates finish.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    if (action == Intent.ACTION_PACKAGE_ADDED) {
                        Log.d(TAG, "ACTION_PACKAGE_ADDED : ${packageName}")
                        setInstallStateInstalled(packageName, context)
                    }
                    if (action == Intent.ACTION_PACKAGE_REMOVED) {
                        Log.d(TAG, "ACTION_PACKAGE_REMOVED : ${packageName}")
                        setInstallStateNone(packageName)
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, e)
                }
            }
        }
        LogUtil.p(TAG, "onReceive is ending")
    }

    suspend fun setInstallStateInstalled(packageName: String, context: Context?) {
        try {
            val campaignDBList = campaignDBRepository.getCampaigns(packageName) ?: emptyList()
            // If no campaigns are stored for this package, nothing is marked and no app is
            // launched.
            if (campaignDBList.isEmpty()) return
            campaignDBList.sortedBy { it.lastClickedAt }
                .forEach { campaign ->
                    campaignDBRepository.updateCampaignByBundle(packageName, InstallType.INSTALLED)
                    LogUtil.p(TAG, "db update : ${campaign.copy(installState = InstallType.INSTALLED)}")
                }

            // 첫 캠페인이 CPE이면 설치된 앱을 실행
            if (campaignDBList.first().campaignType == CampaignType.CPE && context != null) {
                context.startActivity(context.packageManager.getLaunchIntentForPackage(packageName))
            }

        } catch (e: Exception) {
            LogUtil.d(TAG, "setInstallStateInstalled exception : ${e.message}")
        }
    }

    suspend fun setInstallStateNone(packageName: String) {
        try {
            // Only a null result returns early; an empty list just skips the loop.
            val campaignDBList = campaignDBRepository.getCampaigns(packageName) ?: return
            LogUtil.p(TAG, "campaigns size : ${campaignDBList.size}")
            LogUtil.p(TAG, campaignDBList.toString())
            campaignDBList.forEach { campaign ->
                campaignDBRepository.updateCampaignByBundle(packageName, InstallType.NONE)
                LogUtil.p(TAG, "db update : ${campaign.copy(installState = InstallType.NONE)}")
            }
        } catch (e: Exception) {
            LogUtil.d(TAG, "setInstallStateNone exception : ${e.message}")
        }
    }
}
