/*
 * Contract for objects that write their own representation to a Writer.
 */
package com.tapjoy.internal;

import java.io.IOException;
import java.io.Writer;

public interface JsonWritable {
    void write(Writer writer) throws IOException;
}
