/*
 * Captures a throwable's class name, localized message and trimmed stack trace. It recurses
 * through getCause() to build a linked chain of these snapshots, and the same trimmer trims each
 * one.
 */
package com.app.report;

class ThrowableInfo {
    public final ThrowableInfo cause;
    public final String className;
    public final String localizedMessage;
    public final StackTraceElement[] stacktrace;

    public ThrowableInfo(Throwable throwable, StackTraceTrimmer stackTraceTrimmer) {
        this.localizedMessage = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();
        this.stacktrace = stackTraceTrimmer.getTrimmedStackTrace(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        this.cause = (cause != null ? new ThrowableInfo(cause, stackTraceTrimmer) : null);
    }
}
