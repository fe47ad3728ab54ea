package tracking

/** Usage logs of the SDK itself (not of a screen). */
enum class TrackingEvent(val actionId: String, val sceneId: String, val classifier: String) {
    INIT_TRACKING("init", "sdk_init", "sdk_init"),
}
