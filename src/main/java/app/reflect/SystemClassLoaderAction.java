/*
 * Privileged action that loads the named class through the system class loader and returns the
 * Class object.
 */
package app.reflect;

import java.security.PrivilegedAction;

public final class SystemClassLoaderAction implements PrivilegedAction {
    public final String className;

    public SystemClassLoaderAction(String className) {
        this.className = className;
    }

    @Override
    public final Object run() {
        try {
            return ClassLoader.getSystemClassLoader().loadClass(className);
        } catch (Exception e) {
            // Any Exception, such as ClassNotFoundException, yields null; Errors still propagate.
            return null;
        }
    }
}
