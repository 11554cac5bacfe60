/*
 * Decrypts server text through one shared instance and derives the key again on each call.
 */
package com.example.module.common.utils;

import android.util.Base64;

import com.example.module.common.Constants;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts protected server data: Base64 of AES/CBC/PKCS5 with key and IV from the MD5 of the
 * app's key (Constants.SignInfo.privateKey).
 */
public class Operator {
    private static final Operator instance = new Operator();

    public static Operator getInstance() {
        return instance;
    }

    public String decrypt(String text) {
        try {
            // MD5 yields 16 bytes, so the key is AES-128, and the IV is a copy of those same 16
            // bytes.
            byte[] key = MessageDigest.getInstance("MD5").digest(Constants.SignInfo.privateKey.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(key, 16)));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every failure is rethrown as one unchecked IllegalArgumentException with its cause
            // kept. This covers bad Base64, wrong padding and a missing algorithm.
            throw new IllegalArgumentException("not decryptable", e);
        }
    }
}
