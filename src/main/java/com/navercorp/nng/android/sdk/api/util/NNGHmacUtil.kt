/*
 * Signs URLs through MACManager. initialize registers a key chosen by API mode, and getEncryptUrl
 * asks MACManager for the encrypted form of a URL.
 */
package com.navercorp.nng.android.sdk.api.util

import a.MACManager

import b.KeyType

import config.ApiMode

import logging.LogConfig

import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

object NNGHmacUtil {

    private val logger = LogConfig("NNGHmacUtil")

    fun getEncryptUrl(url: String): String {
        return try {
            MACManager.getEncryptUrl(url)
        } catch (e: Exception) {
            logger.log(e, e.message)
            url
        }
    }

    @Throws(
        IOException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class
    )
    fun initialize(apiMode: ApiMode) {
        val hashKey: String
        val keyType: KeyType

        // The modes at ordinals 3 and 4 use the second key, all others the first
        when (apiMode.ordinal) {
            3, 4 -> {
                hashKey = "HMAC_KEY_PLACEHOLDER_2"
                keyType = KeyType.KEY
            }

            else -> {
                hashKey = "HMAC_KEY_PLACEHOLDER_1"
                // Both branches pass the same KeyType; only the key string differs.
                keyType = KeyType.KEY
            }
        }

        // The key is set on MACManager itself, so it applies to later getEncryptUrl calls.
        MACManager.setKey(keyType, hashKey)
    }
}
