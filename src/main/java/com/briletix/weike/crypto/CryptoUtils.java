package com.briletix.weike.crypto;

import android.util.Base64;

public class CryptoUtils {

    /**
     * Decodes the server's Base64 text.
     */
    public static byte[] decrypt(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
