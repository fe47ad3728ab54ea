/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, turning text into Base64
 * ciphertext and back. Both methods build the key and IV the same way, so text encoded with a
 * given key and initVector decodes only with the same pair. Any failure is printed and returned as
 * null.
 */
package kr.welmeto.sdk.core.common.util

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object EncryptUtil {
    /**
     * aes encode
     * @param str
     * @param key
     * @param initVector
     * @return
     */
    fun aesEncode(str: String, key: String, initVector: String): String? {
        try {
            // The key is fixed at 16 bytes, which means AES-128. UTF-8 key bytes past 16 are
            // dropped, and a shorter key leaves the remaining bytes zero.
            val keyBytes = ByteArray(16)
            val b = key.toByteArray(charset("UTF-8"))

            System.arraycopy(b, 0, keyBytes, 0, b.size.coerceAtMost(keyBytes.size))
            val keySpec = SecretKeySpec(keyBytes, "AES")
            // substring throws for an initVector under 16 characters. Non-ASCII characters can
            // give more than 16 UTF-8 bytes, which cipher.init rejects. Both cases end in the
            // catch and return null.
            val subString = initVector.substring(0, 16)
            val ivBytes = subString.toByteArray(charset("UTF-8"))
            val ivSpec = IvParameterSpec(ivBytes)

            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)

            val encryptedBytes = cipher.doFinal(str.toByteArray(charset("UTF-8")))
            // Base64.DEFAULT inserts line breaks and a trailing newline, and the DEFAULT decoding
            // in aesDecode accepts them.
            return android.util.Base64.encodeToString(encryptedBytes, android.util.Base64.DEFAULT)
        } catch (ignoredException: Exception) {
            ignoredException.printStackTrace()
        }
        return null
    }

    /**
     * aes decode
     * @param str
     * @param key
     * @param initVector
     * @return
     */
    fun aesDecode(str: String, key: String, initVector: String): String? {
        try {
            val keyBytes = ByteArray(16)
            val b = key.toByteArray(charset("UTF-8"))

            System.arraycopy(b, 0, keyBytes, 0, b.size.coerceAtMost(keyBytes.size))
            val keySpec = SecretKeySpec(keyBytes, "AES")
            val subString = initVector.substring(0, 16)
            val ivBytes = subString.toByteArray(charset("UTF-8"))
            val ivSpec = IvParameterSpec(ivBytes)

            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)

            val decodedBytes = cipher.doFinal(android.util.Base64.decode(str.toByteArray(charset("UTF-8")), android.util.Base64.DEFAULT))
            return String(decodedBytes, charset("UTF-8"))
        } catch (ignoredException: Exception) {
            ignoredException.printStackTrace()
        }
        return null
    }
}
