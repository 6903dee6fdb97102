package com.calvevan.hao.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class UtilBox {
    /**
     * Base64 of the text in the given charset, with no line wrap: "a:b" gives "YTpi".
     */
    public static String base64(String text, String charsetName) throws UnsupportedEncodingException {
        return Base64.encodeToString(text.getBytes(charsetName), Base64.NO_WRAP);
    }
}
