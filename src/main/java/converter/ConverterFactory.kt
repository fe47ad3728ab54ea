package converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import json.GsonProvider

import okhttp3.RequestBody
import okhttp3.ResponseBody

import rk.g_2
import rk.x_2

class ConverterFactory : g_2.a_2() {
    companion object {
        fun create(): ConverterFactory {
            return ConverterFactory()
        }
    }

    /**
     * Never returns null: every type gets a Gson converter, whatever its annotations.
     */
    override fun c(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: x_2
    ): g_2<*, RequestBody>? {
        val gson: Gson = GsonProvider.gson()
        val adapter = gson.getAdapter(TypeToken.get(type))
        return RequestBodyConverter(gson, adapter)
    }

    override fun d(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: x_2
    ): g_2<ResponseBody, *>? {
        val gson: Gson = GsonProvider.gson()
        // The type is passed on, and Gson reads into it at conversion time.
        return ResponseBodyConverter<Any?>(gson, type)
    }
}
