package com.gartaro.util;

import java.nio.charset.Charset;

public class TextDecoder {

    /**
     * The bytes as UTF-8 text.
     */
    public static String decode(byte[] bytes) {
        // Bytes that are not valid UTF-8 become replacement characters rather than an error.
        return new String(bytes, Charset.forName("UTF-8"));
    }
}
