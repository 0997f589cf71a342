/*
 * Supplies two JSON adapters that build android.graphics geometry from a JsonReader. POINT_ADAPTER
 * reads an object with x and y. RECT_ADAPTER reads either an object keyed left, top, right, bottom
 * or an array of four numbers. Both start from a new Point or Rect whose int fields are 0, so
 * absent keys stay 0, and unknown keys are skipped rather than rejected.
 */
package com.tapjoy.internal;

import android.graphics.Point;
import android.graphics.Rect;

import java.io.IOException;

public final class GeometryTypeAdapters {
    public static final JsonAdapter POINT_ADAPTER = new JsonAdapter() {
        @Override
        public final Object read(JsonReader in) throws IOException {
            Point p = new Point();
            in.beginObject();
            while (in.hasNext()) {
                String key = in.nextName();
                // A repeated key overwrites the earlier value, so {"x":1,"x":5} yields x = 5.
                if ("x".equals(key)) {
                    p.x = in.nextInt();
                } else if ("y".equals(key)) {
                    p.y = in.nextInt();
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            return p;
        }
    };

    public static final JsonAdapter RECT_ADAPTER = new JsonAdapter() {
        @Override
        public final Object read(JsonReader in) throws IOException {
            Rect r = new Rect();
            // Peeking picks the shape without consuming a token; any token other than an array or
            // object start falls to the default branch and throws.
            switch (in.peek()) {
                case BEGIN_ARRAY:
                    // Array form: [left, top, right, bottom], extra values are skipped
                    in.beginArray();
                    r.left = in.nextInt();
                    r.top = in.nextInt();
                    r.right = in.nextInt();
                    r.bottom = in.nextInt();
                    // Values after the fourth are consumed so that endArray meets the closing
                    // bracket: [1,2,3,4,9] gives left 1, top 2, right 3, bottom 4.
                    while (in.hasNext()) {
                        in.skipValue();
                    }
                    in.endArray();
                    break;
                case BEGIN_OBJECT:
                    in.beginObject();
                    while (in.hasNext()) {
                        String key = in.nextName();
                        if ("left".equals(key)) {
                            r.left = in.nextInt();
                        } else if ("top".equals(key)) {
                            r.top = in.nextInt();
                        } else if ("right".equals(key)) {
                            r.right = in.nextInt();
                        } else if ("bottom".equals(key)) {
                            r.bottom = in.nextInt();
                        } else {
                            in.skipValue();
                        }
                    }
                    in.endObject();
                    break;
                default:
                    throw new IllegalStateException("Unexpected token: " + in.peek());
            }
            return r;
        }
    };
}
