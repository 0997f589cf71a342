/*
 * Tests four internal helpers under Robolectric, each with input written directly in the test.
 * JsonReader reads maps, lists, numbers and URLs relative to a base. The geometry adapters turn
 * JSON into Point and Rect. MainThreadProxy holds calls from other threads until the creating
 * thread's looper runs. JsonRawValueString keeps its text through a writer and a Parcel.
 */
package com.tapjoy.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import com.altelor.common.json.JsonRawValueString;
import java.io.StringWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tapjoy internals: the JSON reader and its geometry adapters, the main-thread proxy, the raw JSON value. */
@RunWith(RobolectricTestRunner.class)
public class TapjoyInternalTest {
    @Test
    public void theReaderReadsValuesInDocumentOrderAndUrlsAgainstItsBase() throws Exception {
        Map<?, ?> map = JsonReader.fromString("{\"b\": [1, 2.50, true, null], \"a\": {\"s\": \"x\"}}").readMap();
        // The keys come back in document order, b before a, so the map the reader builds keeps
        // insertion order.
        assertEquals(Arrays.asList("b", "a"), new ArrayList<>(map.keySet()));
        List<?> b = (List<?>) map.get("b");
        // The text 2.50 keeps its trailing zero, so the reader keeps the number as written rather
        // than as a double, whose toString would give 2.5.
        assertEquals("2.50", b.get(1).toString());
        // true and null arrive as a Boolean and a null list entry.
        assertEquals(Arrays.asList(true, null), b.subList(2, 4));
        assertEquals("x", ((Map<?, ?>) map.get("a")).get("s"));
        JsonReader url = JsonReader.fromString("\"c\"");
        url.set("BASE_URI", URI.create("http://127.0.0.1/a/b"));
        assertEquals("http://127.0.0.1/a/c", url.readUrl().toString());
    }

    @Test
    public void theGeometryAdaptersReadPointsAndBothRectForms() throws Exception {
        // x and y are taken by name whatever their order, and the unknown key z is skipped.
        assertEquals(new Point(3, 4), JsonReader.fromString("{\"x\": 3, \"z\": 9, \"y\": 4}").readWith(GeometryTypeAdapters.POINT_ADAPTER));
        List<Object> rects = new ArrayList<>();
        // Each decoded element is appended to the given list.
        JsonReader.fromString("[[1, 2, 3, 4, 5], {\"top\": 2, \"right\": 7}]").readListWith(rects, GeometryTypeAdapters.RECT_ADAPTER);
        // In the array form the first four numbers are left, top, right and bottom, and the fifth
        // is ignored. In the object form missing sides are 0, so {top: 2, right: 7} gives Rect(0,
        // 2, 7, 0).
        assertEquals(Arrays.asList(new Rect(1, 2, 3, 4), new Rect(0, 2, 7, 0)), rects);
        // A JSON null is expected to give null rather than an exception.
        assertNull(JsonReader.fromString("null").readWith(GeometryTypeAdapters.RECT_ADAPTER));
    }

    @Test
    public void theProxyRunsCallsFromOtherThreadsOnTheCreatingThread() throws Exception {
        // A one-element array lets the lambda record the thread it ran on, since a lambda can only
        // capture effectively final locals.
        Thread[] ranOn = new Thread[1];
        Runnable listener = () -> ranOn[0] = Thread.currentThread();
        Runnable proxy = (Runnable) MainThreadProxy.newProxyInstance(listener, Runnable.class);
        Thread other = new Thread(proxy);
        other.start();
        // join makes sure the call from the other thread has returned before anything is checked.
        other.join();
        // The listener has not run yet: the proxy queued the call instead of running it on the
        // calling thread.
        assertNull(ranOn[0]);
        // Running the main looper's queued tasks delivers the call, on the test thread that
        // created the proxy.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Thread.currentThread(), ranOn[0]);
        // getListener leads from the proxy back to the wrapped object.
        assertSame(listener, MainThreadProxy.getListener(proxy));
    }

    @Test
    public void aRawJsonValueIsWrittenVerbatimAndSurvivesAParcel() throws Exception {
        JsonRawValueString raw = new JsonRawValueString("{\"a\": [1, 2]}");
        StringWriter out = new StringWriter();
        raw.write(out);
        // The text is written exactly as given, spaces included, not reformatted.
        assertEquals("{\"a\": [1, 2]}", out.toString());
        Parcel parcel = Parcel.obtain();
        raw.writeToParcel(parcel, 0);
        // The read position must go back to the start, or createFromParcel would begin reading at
        // the end of the data.
        parcel.setDataPosition(0);
        assertEquals(raw, JsonRawValueString.CREATOR.createFromParcel(parcel));
    }
}
