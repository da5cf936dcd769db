/*
 * Coroutine exception handler that, on Android versions before P, forwards an exception to the
 * thread pre-handler found through reflection; on P and later it does nothing. The reflective
 * lookup runs on the first call, and its outcome, a Method or null, is cached in the volatile
 * field for later calls.
 */
package app.dispatch;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtExceptionDelegate extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    // Holds "this" until the lookup has run, then the cached Method or null
    private volatile Object _preHandler = this;

    public UncaughtExceptionDelegate() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // Below API 28 the exception is reported to the pre-handler on the current thread. A
        // reflective failure while invoking the method becomes an IllegalStateException.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Thread.UncaughtExceptionHandler handler;
            try {
                handler = getUncaughtExceptionPreHandler();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }

    // Looks up the hidden Thread.getUncaughtExceptionPreHandler() once and asks it for the handler
    private Thread.UncaughtExceptionHandler getUncaughtExceptionPreHandler()
            throws IllegalAccessException, InvocationTargetException {
        Object cached = _preHandler;
        Method method;
        if (cached != this) {
            method = (Method) cached;
        } else {
            try {
                method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                // A non-public or instance method is treated as absent, as is any error during
                // lookup. Null is then cached, so later calls skip the search and return null.
                if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                    method = null;
                }
            } catch (Throwable e) {
                method = null;
            }
            _preHandler = method;
        }
        Object result = method != null ? method.invoke(null) : null;
        return result instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) result : null;
    }
}
