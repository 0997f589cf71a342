// Stand-in for the Tapjoy SDK's internal CharsetConstants.
package com.tapjoy.internal;

import java.nio.charset.Charset;

public final class CharsetConstants {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    private CharsetConstants() {
    }
}
