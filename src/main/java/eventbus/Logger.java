/*
 * Logging abstraction used by the bus; SystemOutLogger writes each message to standard output as
 * "[level] message" and adds the stack trace when a throwable is given.
 */
package eventbus;

import java.util.logging.Level;

public interface Logger {

    void logThrowable(Level level, String msg, Throwable throwable);

    void log(Level level, String msg);

    final class SystemOutLogger implements Logger {
        @Override
        public final void logThrowable(Level level, String msg, Throwable throwable) {
            System.out.println("[" + level + "] " + msg);
            throwable.printStackTrace(System.out);
        }

        @Override
        public final void log(Level level, String msg) {
            System.out.println("[" + level + "] " + msg);
        }
    }

}
