// Stand-in for the droidparts library (not served by any registry): only the members the older app calls.
package org.droidparts.bus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.droidparts.annotation.bus.ReceiveEvents;

/**
 * Delivers named events on the main thread to the @ReceiveEvents methods of registered receivers.
 * A receiving method takes no argument, the event name, or the name and the data.
 */
public final class EventBus {

    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static void registerAnnotatedReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unregisterAnnotatedReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    public static void postEvent(String name) {
        postEvent(name, null);
    }

    public static void postEvent(final String name, final Object data) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(name, data);
        } else {
            handler.post(() -> deliver(name, data));
        }
    }

    private static void deliver(String name, Object data) {
        for (Object receiver : receivers) {
            for (Method m : receiverMethods(receiver.getClass())) {
                String[] names = m.getAnnotation(ReceiveEvents.class).name();
                if (names.length > 0 && !Arrays.asList(names).contains(name)) {
                    continue;
                }
                try {
                    m.setAccessible(true);
                    switch (m.getParameterTypes().length) {
                        case 0:
                            m.invoke(receiver);
                            break;
                        case 1:
                            m.invoke(receiver, name);
                            break;
                        default:
                            m.invoke(receiver, name, data);
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("event " + name + ": " + e, e);
                }
            }
        }
    }

    private static List<Method> receiverMethods(Class<?> cls) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(ReceiveEvents.class)) {
                    methods.add(m);
                }
            }
        }
        return methods;
    }
}
