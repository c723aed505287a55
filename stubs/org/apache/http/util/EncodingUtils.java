// Stand-in for org.apache.http.util.EncodingUtils from Android's legacy Apache HTTP library
// (org.apache.http.legacy), which android-all 15 does not contain. Only the member the app calls.
package org.apache.http.util;

import java.io.UnsupportedEncodingException;

public final class EncodingUtils {

    private EncodingUtils() {
    }

    /** The bytes decoded with the named charset; the platform charset when that one is unknown. */
    public static String getString(byte[] data, String charset) {
        try {
            return new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }
}
