package kr.welmeto.sdk.feature.campaign

/**
 * The server's campaign type, by its code.
 */
enum class CampaignType(val code: Int) {
    CPI(1), CPE(2), CPCV(3), CPSNS(4), CPA(5), CPS(6), NEWS(7), QUIZ(8), CPC(9)
}
