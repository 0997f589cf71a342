// Stand-in for the Tapjoy SDK's internal ReaderUtil.
package com.tapjoy.internal;

import java.io.IOException;
import java.io.Reader;

public final class ReaderUtil {
    private ReaderUtil() {
    }

    /** Reads the reader to its end and closes it. */
    public static String readFully(Reader reader) throws IOException {
        try {
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
            return sb.toString();
        } finally {
            reader.close();
        }
    }
}
