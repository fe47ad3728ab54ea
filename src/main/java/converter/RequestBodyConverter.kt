package converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter

import ik.e_2

import java.io.OutputStreamWriter
import java.nio.charset.Charset

import okhttp3.MediaType
import okhttp3.RequestBody

import rk.g_2

class RequestBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) :
    g_2<T, RequestBody> {
    companion object {
        private val MEDIA_TYPE: MediaType = MediaType.e("application/json; charset=UTF-8")
        private val UTF_8: Charset = Charset.forName("UTF-8")
    }

    override fun convert(value: T): RequestBody {
        val buffer = e_2()
        // Encodes as UTF-8 to match the charset declared in MEDIA_TYPE.
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8);
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value);
        // Closing flushes the writer into the buffer. Without it, the body may be cut short.
        jsonWriter.close()
        return RequestBody.create(MEDIA_TYPE, buffer.K0())
    }
}
