package eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class SubscriberMethodFinder {
    /**
     * Holds up to four reusable FindState instances.
     */
    public static final FindState[] findStatePool = new FindState[4];
    public static final ConcurrentHashMap methodCache = new ConcurrentHashMap();

    public static final class FindState {

        public final ArrayList subscriberMethods = new ArrayList();
        public final HashMap anyMethodByEventType = new HashMap();
        public final HashMap subscriberClassByMethodKey = new HashMap();
        /**
         * Every checkAdd call reuses this builder, so two threads must not use one FindState at
         * the same time.
         */
        public final StringBuilder methodKeyBuilder = new StringBuilder(128);
        public Class<?> clazz;
        public boolean skipSuperClasses;

        /**
         * Records the Method's declaring class under a key made of the Method's name and event type
         * @param method The Method to check
         * @param eventType The event type of the Method
         * @return True if no class was recorded for the key or the Method's class is assignable to it;
         * false otherwise, in which case the earlier class is kept
         */
        public final boolean checkAdd(Method method, Class<?> eventType) {

            StringBuilder stringbuilder = methodKeyBuilder;
            stringbuilder.setLength(0);
            // For example, a method onEvent taking pkg.Msg gives the key "onEvent>pkg.Msg".
            stringbuilder.append(method.getName()).append('>').append(eventType.getName());
            String methodKey = stringbuilder.toString();
            Class methodClass = method.getDeclaringClass();
            Class methodClassOld = (Class) subscriberClassByMethodKey.put(methodKey, methodClass);
            // Accepted when the key is new, or when the earlier class is this class or one of its
            // superclasses.
            if(methodClassOld == null || methodClassOld.isAssignableFrom(methodClass)) {
                return true;
            } else {

                // Restores the earlier class. When a subclass is recorded first, its method
                // shadows the superclass method with the same key.
                subscriberClassByMethodKey.put(methodKey, methodClassOld);
                return false;
            }
        }

    }

}
