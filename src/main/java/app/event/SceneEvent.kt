package app.event

/** Scene-enter logs of the lounge screens. */
enum class SceneEvent(val sceneId: String, val classifier: String) {
    HOME_BANNER("sdk_home", "sdk_home_banner"),
    WRITE("sdk_write", "sdk_write"),
}
