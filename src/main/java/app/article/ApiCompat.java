/*
 * Static adapters around single Android platform calls: typed reads of Parcelable and Serializable
 * extras under fixed keys, text layout measurement and construction, builder creation and
 * back-callback registration. No method keeps state, and the extra readers return Object, so
 * callers cast the result themselves.
 */
package app.article;

import android.content.Intent;
import android.graphics.text.LineBreakConfig;
import android.os.Bundle;
import android.os.Messenger;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.model.AddressType;
import app.model.Article2;
import app.model.Coordinates;
import app.order.OrderSummary;

import backpress.BackCallback;

import navigation.NavKey;

import java.io.Serializable;

public abstract class ApiCompat {
    /**
     * Uses the class-typed overload; like the other extra readers here, the result is null when
     * nothing is stored under the key.
     */
    public static Object getClientCallbackMessenger(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static Object getNavKey(Bundle bundle) {
        return bundle.getParcelable("nav_key", NavKey.class);
    }

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static Object getLatLngExtra(Intent intent) {
        return intent.getParcelableExtra("EXTRA_LAT_LNG", Coordinates.class);
    }

    public static Object getOrderKey(Bundle bundle) {
        return bundle.getParcelable("KEY_ORDER", OrderSummary.class);
    }

    /**
     * Returns null when the text is not boring, meaning it cannot be drawn as one plain line; the
     * null argument asks for a new Metrics object, and true turns on fallback line spacing.
     */
    public static BoringLayout.Metrics measureBoring(CharSequence charSequence, TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic) {
        return BoringLayout.isBoring(charSequence, textPaint, textDirectionHeuristic, true, null);
    }

    /**
     * Arguments pass through in platform order: outer width, alignment, spacing multiplier and
     * addition, metrics, include-padding flag, ellipsis mode, ellipsized width and fallback line
     * spacing.
     */
    public static BoringLayout createBoringLayout(CharSequence charSequence, TextPaint textPaint, int i, Layout.Alignment alignment, float f, float f2, BoringLayout.Metrics metrics, boolean z, TextUtils.TruncateAt truncateAt, int i2, boolean z2) {
        return new BoringLayout(charSequence, textPaint, i, alignment, f, f2, metrics, z, truncateAt, i2, z2);
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static Serializable getAddressType(Intent intent) {
        return intent.getSerializableExtra("EXTRA_IS_ADDRESS_TYPE", AddressType.class);
    }

    public static Object getArticleExtra(Intent intent) {
        return intent.getParcelableExtra("ARTICLE", Article2.class);
    }

    public static Object getArticleArg(Bundle bundle) {
        return bundle.getParcelable("ARG_ARTICLE", Article2.class);
    }

    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }

    /**
     * A plain cast, so anything that is not an OnBackInvokedCallback throws ClassCastException.
     */
    public static OnBackInvokedCallback toBackCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    /**
     * Priority 1000000 is the dispatcher's overlay level, above the default of 0, so this callback
     * is consulted before default-priority ones.
     */
    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackCallback backCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, backCallback);
    }
}
