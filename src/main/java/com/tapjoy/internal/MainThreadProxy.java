/*
 * Wraps a listener in a java.lang.reflect.Proxy that remembers the thread and Looper that created
 * it. Calls made on that thread go straight to the target. Calls from other threads are posted as
 * Runnables to the creator's looper or the main thread, so only void methods may be called across
 * threads. getListener recovers the wrapped target.
 */
package com.tapjoy.internal;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class MainThreadProxy {

    static final class MainThreadHandler implements InvocationHandler {
        private final Object target;
        private final Thread thread;
        private final Looper looper;

        @Override
        public final Object invoke(Object proxy, final Method method, final Object[] args) throws IllegalAccessException,
                InvocationTargetException {
            // A non-void call cannot be deferred because its result is needed at once, so it is
            // rejected rather than posted.
            if (this.thread != Thread.currentThread()) {
                if (!method.getReturnType().equals(void.class)) {
                    throw new UnsupportedOperationException("method not return void: " + method.getName());
                }
                Runnable task = new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Reflection failures inside the posted task are rethrown through
                            // Exceptions.propagate on the looper thread, not to the original
                            // caller.
                            method.invoke(MainThreadHandler.this.target, args);
                        } catch (IllegalArgumentException e) {
                            throw Exceptions.propagate(e);
                        } catch (IllegalAccessException e) {
                            throw Exceptions.propagate(e);
                        } catch (InvocationTargetException e) {
                            throw Exceptions.propagate(e);
                        }
                    }
                };
                // Try the creating thread's looper, then the main thread handler, then the main looper
                if (looper != null && new Handler(looper).post(task)) {
                    return null;
                }
                // The main-thread handler is tried only when the proxy was created on the main
                // thread.
                if (this.thread == MainThread.getMainThread() && MainThread.handler.post(task)) {
                    return null;
                }
                Looper mainLooper = Looper.getMainLooper();
                if (mainLooper != null && new Handler(mainLooper).post(task)) {
                    return null;
                }
            }
            // Reached on the creating thread, or after every post attempt failed; in the latter
            // case the call runs synchronously on the calling thread.
            return method.invoke(this.target, args);
        }

        public MainThreadHandler(Object target, Thread thread, Looper looper) {
            this.target = target;
            this.thread = thread;
            this.looper = looper;
        }
    }

    public static Object getListener(Object proxied) {
        InvocationHandler h = Proxy.getInvocationHandler(proxied);
        if (h instanceof MainThreadHandler) {
            return ((MainThreadHandler) h).target;
        }
        throw new IllegalArgumentException("not a proxy instance from " + MainThreadProxy.class.getSimpleName());
    }

    public static Object newProxyInstance(Object target, Class<?> listenerClass) {
        // Looper.myLooper() is null on a thread without a looper, which leaves invoke to use its
        // fallbacks.
        return Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, new MainThreadHandler(target, Thread.currentThread(), Looper.myLooper()));
    }
}
