// Stand-in for the Tapjoy SDK's internal JsonException: an IOException about JSON content.
package com.tapjoy.internal;

import java.io.IOException;

public class JsonException extends IOException {
    public JsonException(Throwable cause) {
        super(cause);
    }
}
