/*
 * Turns a response body into T by parsing it into a JSON tree and choosing which part to bind. An
 * object response binds its content field, or the whole object when it also has paging and the
 * target is Pageable. Non-object JSON such as arrays or primitives binds directly. Failures are
 * logged with the target type and rethrown.
 */
package converter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.navercorp.nng.android.sdk.api.entity.paging.Pageable

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter

import logging.LogConfig
import logging.LogInitializer

class ResponseBodyConverter<T : Any?>(private val gson: Gson, private val type: Type) :
    Converter<ResponseBody, T> {
    private val logger: LogConfig = LogInitializer.create("NNGApiResponseBodyConverter")
    private val contentKey: String = "content"
    private val pagingKey: String = "paging"

    // Pageable types with paging info are read from the whole object, others from the content field
    fun <T : Any?> parseContent(gson: Gson,value: JsonElement, type: Type): T? {
        try {
            val obj: JsonObject = value.asJsonObject
            if (obj.has(contentKey)) {
                // For example, {"content":[...],"paging":{...}} bound to a Pageable type uses the
                // whole object, while the same JSON bound to a List type uses only the content
                // array.
                return gson.fromJson(if (obj.has(pagingKey) && Pageable::class.java.isAssignableFrom(TypeToken.get(type).getRawType())) value else obj.get(contentKey), type)
            } else {
                // An object with no content field counts as a failure. It is logged here, logged
                // again by convert, and rethrown.
                throw Exception()
            }
        } catch (e: Exception) {
            logger.error(e,"JSONConverter::Type:" + type.toString() + "response:" + value)
            throw e
        }
    }

    override fun convert(value: ResponseBody): T? {
        var ret: T?
        try {
            val serializedJsonValue = JsonParser().parse(value.charStream())

            // parseContent is only reached for objects, so its asJsonObject call does not fail on
            // shape.
            if (serializedJsonValue.isJsonObject) {
                ret = parseContent(this.gson, serializedJsonValue, this.type)
            } else {
                ret = this.gson.fromJson<T>(serializedJsonValue, this.type)
            }
        } catch (e: Exception) {
            logger.error(e,"JSONConverter::Type:" + type.toString() + "response:" + value)
            throw e
        } finally {
            // The body is closed on both success and failure, which releases the underlying
            // response stream.
            value.close()
        }
        return ret
    }

}
