/*
 * Wraps a Context and a Config built from it, so callers get the swipe view configuration list
 * through newInstance(context).getList(), which passes the stored context to Config.getBbcConfig.
 */
package at.billa.service.utils;

import android.content.Context;

import at.billa.service.config.Config;
import at.billa.service.config.ISwipeViewConfig;

import java.util.List;

public class VtcGridViewItemBuilder {
    private Context context;
    private Config config;

    private VtcGridViewItemBuilder(Context context) {
        this.context = context;
        this.config = new Config(context);
    }

    public static VtcGridViewItemBuilder newInstance(Context context) {
        return new VtcGridViewItemBuilder(context);
    }

    public List<ISwipeViewConfig> getList() {
        return config.getBbcConfig(context);
    }
}
