/*
 * Builds a JackpotLogBuffer from an action id, scene id and classifier plus extra key/value pairs,
 * and flushes it at once with the DIRECT send type. log takes all three ids from a TrackingEvent.
 * logSceneEnter fixes the action to scene_enter and takes the other two from the scene.
 */
package tracking

import android.util.Pair
import app.event.SceneEvent
import app.jackpot.EventSendType
import app.jackpot.JackpotLogBuffer

/** Sends a usage log with its extra fields. */
object TrackingLogger {
    fun log(event: TrackingEvent, vararg extras: Pair<String, out Any?>) =
        send(event.actionId, event.sceneId, event.classifier, extras)

    fun logSceneEnter(scene: SceneEvent, vararg extras: Pair<String, out Any?>) =
        send("scene_enter", scene.sceneId, scene.classifier, extras)

    private fun send(actionId: String, sceneId: String, classifier: String, extras: Array<out Pair<String, out Any?>>) {
        JackpotLogBuffer().apply {
            fields["action_id"] = actionId
            fields["scene_id"] = sceneId
            fields["classifier"] = classifier
            extras.forEach { this.extras[it.first] = it.second }
        }.flush(EventSendType.DIRECT)
    }
}
