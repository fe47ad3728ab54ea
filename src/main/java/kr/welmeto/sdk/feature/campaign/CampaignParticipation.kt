/*
 * A campaign's participation state: initial, none, completed or in progress.
 */
package kr.welmeto.sdk.feature.campaign

enum class CampaignParticipation {
    INIT, NONE, COMPLETED, IN_PROGRESS
}
