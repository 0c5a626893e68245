/*
 * Behaviour depends on kind. Kind 0 resolves a Context from the container, asks source for a name
 * and returns it with traceName as a LabeledValue. Any other kind casts source to fc.c_2 and calls
 * f on its f field inside an Android trace section named traceName.
 */
package app.tracing;

import android.content.Context;
import android.os.Trace;

import fc.f_2;

public final class ContextualTask implements f_2 {
    public final int kind;
    public final String traceName;
    public final Object source;

    public ContextualTask(String traceName, int kind, Object source) {
        this.kind = kind;
        this.traceName = traceName;
        this.source = source;
    }

    @Override
    public final Object f(com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2 container) {
        int i = this.kind;
        Object obj = this.source;
        String str = this.traceName;
        switch (i) {
            case 0:
                String provideName = ((ContextNameProvider) obj).provideName((Context) container.a(Context.class));
                return new LabeledValue(str, provideName);
            default:
                fc.c_2 component = (fc.c_2) obj;
                try {
                    Trace.beginSection(str);
                    return component.f.f(container);
                } finally {
                    Trace.endSection();
                }
        }
    }
}
