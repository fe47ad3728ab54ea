/*
 * Reads Serializable extras from an Intent or a Bundle, using the typed getters from API 33 and
 * the untyped ones before that.
 */
package kr.welmeto.sdk.core.common.extension

import android.content.Intent
import android.os.Build
import android.os.Bundle
import java.io.Serializable
import java.util.ArrayList

@Suppress("unchecked_cast")
inline fun <reified T : Serializable> Intent.getSerializableList(key: String): ArrayList<T>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // ArrayList::class.java cannot carry the element type, so only the list itself is checked;
        // an element of the wrong type fails later, when it is read.
        val data = this.getSerializableExtra(
            key,
            ArrayList::class.java
        )
        // as? gives null when the key is absent or the value is not an ArrayList.
        data as? ArrayList<T>
    } else {
        val data = this.getSerializableExtra(key)
        data as? ArrayList<T>
    }
}

@Suppress("unchecked_cast")
inline fun <reified T : Serializable> Bundle.getSerializableList(key: String): ArrayList<T>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val data = this.getSerializable(
            key,
            ArrayList::class.java
        )
        data as? ArrayList<T>
    } else {
        val data = this.getSerializable(key)
        data as? ArrayList<T>
    }
}

inline fun <reified T : Serializable> Intent.getSerializable(key: String): T? {
    val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getSerializableExtra(key, T::class.java)
    } else {
        // T is reified, so this cast is checked and throws ClassCastException for a value of
        // another type instead of returning null.
        this.getSerializableExtra(key) as T?
    }
    return data
}
