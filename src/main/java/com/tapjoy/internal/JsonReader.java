/*
 * Abstract JSON pull reader whose token primitives (peek, nextName, nextString, beginArray and the
 * rest) are not implemented here, so a subclass supplies them. On top of them it builds generic
 * tree reading, where readValue recurses through readList and readMap, plus adapter dispatch and
 * URL reading. A lazily created attribute map, reached through get and set from Store, carries
 * per-reader context such as the BASE_URI used by readUrl. Instances come from a lazily cached
 * factory.
 */
package com.tapjoy.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class JsonReader implements Store, JsonSource {
    /**
     * Created only on the first set, so a reader that never stores attributes has no map and get
     * returns null.
     */
    private HashMap attributes;

    public static abstract class JsonReaderFactory {
        private static JsonReaderFactory instance;

        /**
         * On the first call this falls back to DefaultReaderFactory.instance and keeps it in the
         * field for later calls.
         */
        public static JsonReaderFactory getInstance() {
            JsonReaderFactory f = instance;
            if (f == null) {
                f = DefaultReaderFactory.instance;
                instance = f;
            }
            return f;
        }

        /**
         * The three create methods call each other in a cycle (stream to reader to string to
         * stream). A concrete factory must therefore override createFromReader or
         * createFromString. createFromStream is final and always decodes UTF-8.
         */
        public final JsonReader createFromStream(InputStream in) throws IOException {
            return createFromReader(new InputStreamReader(in, CharsetConstants.UTF_8));
        }

        public JsonReader createFromReader(Reader reader) throws IOException {
            return createFromString(ReaderUtil.readFully(reader));
        }

        public JsonReader createFromString(String str) throws IOException {
            return createFromStream(new ByteArrayInputStream(str.getBytes(CharsetConstants.UTF_8.name())));
        }
    }

    private void fillList(List list) throws IOException {
        beginArray();
        while (hasNext()) {
            list.add(readValue());
        }
        endArray();
    }

    public static JsonReader fromString(String str) throws IOException {
        return JsonReaderFactory.getInstance().createFromString(str);
    }

    public static JsonReader fromStream(InputStream in) throws IOException {
        return JsonReaderFactory.getInstance().createFromStream(in);
    }

    private static URI toUri(String str) throws JsonException {
        try {
            return new URI(str);
        } catch (URISyntaxException use) {
            throw new JsonException(use);
        }
    }

    /**
     * Builds a plain Java tree: arrays become LinkedList, objects become LinkedHashMap in key
     * order, booleans become Boolean and null stays null. Numbers become JsonNumber built from the
     * raw text rather than being parsed here.
     */
    private Object readValue() throws IOException {
        JsonToken token = peek();
        switch (token) {
            case BEGIN_ARRAY:
                return readList();
            case BOOLEAN:
                return Boolean.valueOf(nextBoolean());
            case NULL:
                nextNull();
                return null;
            case BEGIN_OBJECT:
                return readMap();
            case NUMBER:
                return new JsonNumber(nextString());
            case STRING:
                return nextString();
            default:
                throw new IllegalStateException("Expected a value but was " + token);
        }
    }

    /**
     * A JSON null is consumed and returned as null without calling the adapter. readListWith
     * differs: it hands every element, nulls included, straight to itemAdapter.
     */
    public final Object readWith(JsonAdapter adapter) throws IOException {
        if (consumeNullIfPresent()) {
            return null;
        }
        return adapter.read(this);
    }

    @Override
    public final Object get(String key) {
        if (this.attributes != null) {
            return this.attributes.get(key);
        }
        return null;
    }

    @Override
    public final void set(String key, Object value) {
        if (this.attributes == null) {
            this.attributes = new HashMap();
        }
        this.attributes.put(key, value);
    }

    public final void readListWith(List result, JsonAdapter itemAdapter) throws IOException {
        beginArray();
        while (hasNext()) {
            result.add(itemAdapter.read(this));
        }
        endArray();
    }

    public final void readMapInto(Map result) throws IOException {
        beginObject();
        while (hasNext()) {
            // A duplicate name overwrites the earlier entry in result.
            result.put(nextName(), readValue());
        }
        endObject();
    }

    public final boolean isBeginObject() throws IOException {
        return peek() == JsonToken.BEGIN_OBJECT;
    }

    public final boolean consumeNullIfPresent() throws IOException {
        if (peek() != JsonToken.NULL) {
            return false;
        }
        nextNull();
        return true;
    }

    public final String nextStringOrDefault(String defaultValue) throws IOException {
        return consumeNullIfPresent() ? defaultValue : nextString();
    }

    public final List readList() throws IOException {
        List result = new LinkedList();
        fillList(result);
        return result;
    }

    public final Map readMap() throws IOException {
        Map result = new LinkedHashMap();
        readMapInto(result);
        return result;
    }

    /**
     * When a URI is stored under BASE_URI, a relative string such as img.png is resolved against
     * the base's directory, and toURL then needs the result to be absolute. Without a base, the
     * string must itself be a full URL. A syntactically bad reference surfaces as JsonException.
     */
    public final URL readUrl() throws IOException {
        URI baseUri = (URI) get("BASE_URI");
        if (baseUri != null) {
            return baseUri.resolve(toUri(nextString())).toURL();
        }
        return new URL(nextString());
    }
}
