/*
 * Runs onJoined at once when the cached user's joinStatus is JOIN. Otherwise, including when no
 * user is cached, a dialog asks to join and wires onJoined and NoOpAction as its two actions.
 */
package com.navercorp.nng.android.sdk

/**
 * 가입 여부 유효성 검사
 */
internal class JoinCheckAction(
    val onJoined: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (ActivityHolder.simpleUser?.joinStatus != "JOIN") {
            showRequiredDialog(
                "라운지에 가입해야 글을 볼 수 있는 게시판입니다.\n" +
                        "가입하시겠습니까?", InvokeCallbackAction(onJoined), NoOpAction
            )
        } else {
            onJoined.invoke()
        }
    }
}
