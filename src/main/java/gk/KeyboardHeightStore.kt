package gk

/** The last keyboard height seen in each orientation, kept for the process. */
class KeyboardHeightStore {
    val landscapeHeightKey = "keyboard_height_landscape"
    val portraitHeightKey = "keyboard_height_portrait"

    fun put(height: Int, key: String) {
        heights[key] = height
    }

    fun get(key: String, defaultValue: Int): Any = heights[key] ?: defaultValue

    companion object {
        private val heights = HashMap<String, Int>()
    }
}
