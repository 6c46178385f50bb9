// Stand-in for the SabPaisa gateway library (com.example.sabpaisapaymentgateway), which cannot be had:
// AES/CBC/PKCS5 with the merchant's authKey and authIV (each hashed with SHA-256, so any length will do),
// as Base64; decrypt reverses encrypt.
package com.example.sabpaisapaymentgateway;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {

    public static String encrypt(String authKey, String authIV, String text) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, authKey, authIV)
                .doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String authKey, String authIV, String encrypted) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, authKey, authIV)
                .doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String authKey, String authIV) throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] key = sha.digest(authKey.getBytes(StandardCharsets.UTF_8));
        byte[] iv = Arrays.copyOf(sha.digest(authIV.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
