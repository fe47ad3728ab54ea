/*
 * Shared constants: string flags sent as "1" or "0", result and mode codes, content categories,
 * server error codes and network type numbers.
 */
package kr.welmeto.sdk.core.common

object Constants {
    const val DEFAULT_GAID = "00000000-0000-0000-0000-000000000000"
    const val ANDROID = "1"
    const val MOBILE = "2"
    const val TRUE = "1"
    const val FALSE = "0"
    const val SUCCESS_CODE = 0
    const val FAIL_CODE = -1
    const val NOT_SUCCESS = -2
    const val DEBUG_MODE = 1
    const val NORMAL_MODE = 0
    /**
     * Covers 601 to 607 below; 400 and 701 fall outside it.
     */
    val ERROR_CODE_RANGE_600_TO_699 = 600..699

    const val NEWS = 1
    const val SHOPPING = 2
    const val QUIZ = 3
    const val BOARD = 4

    // Server Error
    const val INVALID_PARAMETER = 400

    const val ALREADY_PARTICIPATED = 601
    const val DUPLICATE_REQUEST = 602
    const val TIMEOUT = 603
    const val TERMINATED = 605
    const val TERMINATED_TODAY = 606
    const val PROBLEM_FROM_SUPPLIER = 607
    const val INSUFFICIENT_BALANCE = 701

    const val NETWORK_TYPE_GSM = 0x00000010

    const val NETWORK_TYPE_TD_SCDMA = 0x00000011

    const val NETWORK_TYPE_IDEN = 0x0000000b

    const val NETWORK_TYPE_LTE_CA = 0x00000013

    const val NETWORK_TYPE_NR = 0x00000014

    const val EASY = 0
}
