/*
 * Chooses, once when the class loads, how instances are created reflectively. The static
 * initializer tries three internal JDK entry points in turn and stores the first that resolves in
 * ALLOCATOR, so callers only use ALLOCATOR.allocate(cls).
 */
package alloc;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ObjectAllocator {
    public static final ObjectAllocator ALLOCATOR;

    public abstract Object allocate(Class cls) throws IllegalAccessException, InvocationTargetException;

    // Tries sun.misc.Unsafe first, then ObjectStreamClass, then ObjectInputStream, else a fallback.
    static {
        ObjectAllocator allocator;
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            // theUnsafe is a static field, so it is read with a null receiver.
            Object theUnsafe = field.get(null);
            Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
            allocator = new UnsafeAllocator(theUnsafe, allocateInstance);
        } catch (Exception e) {
            try {
                Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                getConstructorId.setAccessible(true);
                // The id computed for Object.class is stored and passed to every later newInstance
                // call.
                int constructorId = (int) getConstructorId.invoke(null, Object.class);
                Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, int.class);
                newInstance.setAccessible(true);
                allocator = new ObjectStreamAllocator(constructorId, newInstance);
            } catch (Exception ex) {
                try {
                    Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
                    newInstance.setAccessible(true);
                    allocator = new ObjectInputAllocator(newInstance);
                } catch (Exception ex2) {
                    // Any exception in a route, including a refused setAccessible, moves on to the
                    // next one; FallbackAllocator is chosen only when all three routes fail.
                    allocator = new FallbackAllocator();
                }
            }
        }
        ALLOCATOR = allocator;
    }
}
