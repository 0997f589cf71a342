// Stand-in for the Tapjoy SDK's internal JsonSource: the streaming calls JsonReader builds on.
package com.tapjoy.internal;

import java.io.IOException;

public interface JsonSource {
    void beginArray() throws IOException;

    void endArray() throws IOException;

    void beginObject() throws IOException;

    void endObject() throws IOException;

    boolean hasNext() throws IOException;

    JsonToken peek() throws IOException;

    String nextName() throws IOException;

    String nextString() throws IOException;

    boolean nextBoolean() throws IOException;

    void nextNull() throws IOException;

    int nextInt() throws IOException;

    void skipValue() throws IOException;
}
