/*
 * Campaign kinds stored locally: NONE, CPI or CPE.
 */
package kr.welmeto.sdk.data.local.db

enum class CampaignType {
    NONE, CPI, CPE
}
