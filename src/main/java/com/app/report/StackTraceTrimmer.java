package com.app.report;

/**
 * Shortens the frame arrays that ThrowableInfo stores for each throwable in a cause chain.
 */
interface StackTraceTrimmer {

    /**
     * Takes a stack trace (conceptually, a stack of frames), and returns a trimmed version of that stack.
     *
     * @param stackTraceElements the input stack
     * @return a trimmed version
     */
    StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTraceElements);
}
