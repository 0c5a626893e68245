// Stand-in for the droidparts library (not served by any registry): only the members the older app calls.
package org.droidparts;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.annotation.inject.InjectView;

/**
 * Fills annotated fields: @InjectView from a root view (a View, or an Activity's window),
 * @InjectDependency from the dependency provider named by the manifest meta-data
 * "droidparts_dependency_provider" (a class name, relative to the package when it starts with '.').
 */
public final class Injector {

    private static final String META_PROVIDER = "droidparts_dependency_provider";
    private static AbstractDependencyProvider provider;

    private Injector() {
    }

    public static synchronized void setUp(Context ctx) {
        Context app = ctx.getApplicationContext();
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String name = meta == null ? null : meta.getString(META_PROVIDER);
            if (name == null) {
                provider = null;
                return;
            }
            if (name.startsWith(".")) {
                name = app.getPackageName() + name;
            }
            provider = (AbstractDependencyProvider) Class.forName(name)
                    .getConstructor(Context.class).newInstance(app);
        } catch (Exception e) {
            throw new IllegalStateException("dependency provider: " + e, e);
        }
    }

    public static AbstractDependencyProvider getDependencyProvider() {
        return provider;
    }

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView(), activity);
    }

    public static void inject(View root, Object target) {
        inject(root.getContext(), root, target);
    }

    public static void inject(Context ctx, Object target) {
        inject(ctx, ctx instanceof Activity ? ((Activity) ctx).getWindow().getDecorView() : null, target);
    }

    private static void inject(Context ctx, View root, Object target) {
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                Object value = null;
                boolean set = false;
                InjectView iv = field.getAnnotation(InjectView.class);
                if (iv != null && root != null) {
                    View view = root.findViewById(iv.id());
                    if (iv.click() && view != null && target instanceof View.OnClickListener) {
                        view.setOnClickListener((View.OnClickListener) target);
                    }
                    value = view;
                    set = true;
                } else if (field.isAnnotationPresent(InjectDependency.class)) {
                    value = getDependency(ctx, field.getType());
                    set = true;
                }
                if (set) {
                    try {
                        field.setAccessible(true);
                        field.set(target, value);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private static Object getDependency(Context ctx, Class<?> type) {
        if (provider == null) {
            throw new IllegalStateException("no dependency provider for " + type.getName());
        }
        for (Method m : provider.getClass().getMethods()) {
            if (m.getReturnType() != type) {
                continue;
            }
            try {
                Class<?>[] params = m.getParameterTypes();
                if (params.length == 0) {
                    return m.invoke(provider);
                }
                if (params.length == 1 && params[0] == Context.class) {
                    return m.invoke(provider, ctx);
                }
            } catch (Exception e) {
                throw new IllegalStateException("dependency " + type.getName() + ": " + e, e);
            }
        }
        throw new IllegalStateException("no provider method for " + type.getName());
    }
}
