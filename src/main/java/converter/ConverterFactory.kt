/*
 * Retrofit converter factory that serializes request bodies and parses response bodies with the
 * Gson instance from GsonProvider. Neither method returns null, so it accepts every type, and
 * Retrofit never consults factories registered after it.
 */
package converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import json.GsonProvider

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class ConverterFactory : Converter.Factory() {
    companion object {
        fun create(): ConverterFactory {
            return ConverterFactory()
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        val gson: Gson = GsonProvider.gson()
        // The adapter is resolved once, when the converter is created. The response side instead
        // passes the raw Type to Gson on each conversion.
        val adapter = gson.getAdapter(TypeToken.get(type))
        return RequestBodyConverter(gson, adapter)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val gson: Gson = GsonProvider.gson()
        return ResponseBodyConverter<Any?>(gson, type)
    }
}
