package app.security

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the app's data files: AES-GCM with a key derived (PBKDF2) from the two salts; the text
 * is Base64 of IV and ciphertext. decrypt throws when the text was not made with the same salts.
 */
object CryptoUtils {
    private const val IV_SIZE = 12

    private fun key(salt1: String?, salt2: String?): SecretKeySpec {
        val spec = PBEKeySpec(salt1.orEmpty().toCharArray(), ("k" + salt2.orEmpty()).toByteArray(), 10_000, 256)
        val bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded
        return SecretKeySpec(bytes, "AES")
    }

    @JvmStatic
    fun encrypt(text: String, salt1: String?, salt2: String?): String {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(salt1, salt2), GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    @JvmStatic
    fun decrypt(text: String, salt1: String?, salt2: String?): String {
        val data = Base64.decode(text, Base64.NO_WRAP)
        require(data.size > IV_SIZE) { "Not an encrypted text" }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key(salt1, salt2), GCMParameterSpec(128, data, 0, IV_SIZE))
        return String(cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE), Charsets.UTF_8)
    }
}
