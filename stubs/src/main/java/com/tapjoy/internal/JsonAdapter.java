// Stand-in for the Tapjoy SDK's internal JsonAdapter: reads one value of its type from a JsonReader.
package com.tapjoy.internal;

import java.io.IOException;

public interface JsonAdapter {
    Object read(JsonReader reader) throws IOException;
}
