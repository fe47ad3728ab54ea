/*
 * Serializes a value into a JSON request body. The adapter writes through a Gson JsonWriter into
 * an in-memory okio Buffer, and the buffered bytes become the body with the JSON media type.
 */
package converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter

import okio.Buffer

import java.io.OutputStreamWriter
import java.nio.charset.Charset

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Converter

class RequestBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) :
    Converter<T, RequestBody> {
    companion object {
        private val MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
        private val UTF_8: Charset = Charset.forName("UTF-8")
    }

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8);
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value);
        // Closing flushes the characters the OutputStreamWriter is holding into the Buffer.
        // Without it the body could come out truncated or empty.
        jsonWriter.close()
        return buffer.readByteString().toRequestBody(MEDIA_TYPE)
    }
}
