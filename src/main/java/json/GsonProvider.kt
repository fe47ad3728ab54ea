package json

import com.google.gson.Gson

/** The SDK's one Gson. */
object GsonProvider {
    private val gson = Gson()

    fun gson(): Gson = gson
}
