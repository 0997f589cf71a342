// Stand-in for the Tapjoy SDK's internal default reader factory: its readers parse JSON with Gson's streaming reader.
package com.tapjoy.internal;

import java.io.IOException;
import java.io.Reader;

final class DefaultReaderFactory extends JsonReader.JsonReaderFactory {
    static final DefaultReaderFactory instance = new DefaultReaderFactory();

    @Override
    public JsonReader createFromReader(Reader reader) throws IOException {
        return new GsonJsonReader(reader);
    }

    /** A JsonReader whose JsonSource calls go to com.google.gson.stream.JsonReader. */
    static final class GsonJsonReader extends JsonReader {
        private final com.google.gson.stream.JsonReader in;

        GsonJsonReader(Reader reader) {
            in = new com.google.gson.stream.JsonReader(reader);
        }

        @Override
        public void beginArray() throws IOException {
            in.beginArray();
        }

        @Override
        public void endArray() throws IOException {
            in.endArray();
        }

        @Override
        public void beginObject() throws IOException {
            in.beginObject();
        }

        @Override
        public void endObject() throws IOException {
            in.endObject();
        }

        @Override
        public boolean hasNext() throws IOException {
            return in.hasNext();
        }

        @Override
        public JsonToken peek() throws IOException {
            return JsonToken.valueOf(in.peek().name());
        }

        @Override
        public String nextName() throws IOException {
            return in.nextName();
        }

        @Override
        public String nextString() throws IOException {
            return in.nextString();
        }

        @Override
        public boolean nextBoolean() throws IOException {
            return in.nextBoolean();
        }

        @Override
        public void nextNull() throws IOException {
            in.nextNull();
        }

        @Override
        public int nextInt() throws IOException {
            return in.nextInt();
        }

        @Override
        public void skipValue() throws IOException {
            in.skipValue();
        }
    }
}
