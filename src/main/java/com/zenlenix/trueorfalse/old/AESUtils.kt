package com.zenlenix.trueorfalse.old

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Reads the score files of the app's old version: AES text, Base64 encoded.
 */
object AESUtils {

    val key = SecretKeySpec("TrueOrFalseScore".toByteArray(), "AES")

    fun decrypt(encrypted: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key)
        return String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)))
    }
}
