// Stand-in for the Tapjoy SDK's internal Exceptions helper.
package com.tapjoy.internal;

import java.lang.reflect.InvocationTargetException;

public final class Exceptions {
    private Exceptions() {
    }

    /**
     * Returns the throwable as an unchecked exception for the caller to throw: a runtime exception
     * as it is, the target of an InvocationTargetException unwrapped, anything else wrapped.
     */
    public static RuntimeException propagate(Throwable t) {
        if (t instanceof InvocationTargetException && t.getCause() != null) {
            t = t.getCause();
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        return new RuntimeException(t);
    }
}
