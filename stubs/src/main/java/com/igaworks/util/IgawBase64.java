// Stand-in for the IgaWorks SDK's IgawBase64: standard Base64, through android.util.Base64.
package com.igaworks.util;

import android.util.Base64;

public class IgawBase64 {

    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    public static String decodeString(String base64) {
        return new String(decode(base64));
    }

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
