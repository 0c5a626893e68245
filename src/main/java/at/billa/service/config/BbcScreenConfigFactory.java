package at.billa.service.config;

import android.content.Context;

import at.billa.service.cms.getcmscontent.model.GetCmsContentImage;
import at.billa.service.cms.getcmscontent.model.GetCmsContentParagraph;
import at.billa.service.cms.getcmscontent.utils.DateRange;
import at.billa.service.cms.getcmscontent.utils.GetCmsContentUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Stateless singleton. Default tiles are rebuilt from the Context on each public call.
 */
final class BbcScreenConfigFactory {

    private static final BbcScreenConfigFactory INSTANCE = new BbcScreenConfigFactory();

    public static BbcScreenConfigFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Creates a list of swipe view config objects based on the configs from the cms and the configs of the BbcScreenData
     * Merges the list based on the name attribute
     *
     * @param paragraphCollection list of paragraphs containing the config of a tile
     * @return List<ISwipeViewConfig> list of swipe view config
     */
    public List<ISwipeViewConfig> getConfig(final Context context, final Collection<GetCmsContentParagraph> paragraphCollection) {
        return getConfig(paragraphCollection, BbcScreenData.newInstance(context).getBbcConfig());
    }

    /**
     * Creates a list of swipe view config objects based on the configs from the cms and the configs of the BbcScreenData
     * Merges the list based on the name attribute
     *
     * @param paragraphCollection list of paragraphs containing the config of a tile
     * @param defaultConfig       default configs keyed by lower case tile name
     * @return List<ISwipeViewConfig> list of swipe view config
     */
    List<ISwipeViewConfig> getConfig(final Collection<GetCmsContentParagraph> paragraphCollection, final HashMap<String, ISwipeViewConfig> defaultConfig) {

        // Without CMS paragraphs, every default tile is returned in map insertion order: clubcard,
        // bons, loyaltycampaign, account, advantages.
        if (paragraphCollection == null) {
            return defaultConfig != null && defaultConfig.size() != 0 ?
                    new ArrayList<>(defaultConfig.values())
                    : new ArrayList<ISwipeViewConfig>();
        }

        List<ISwipeViewConfig> config = new LinkedList<>();
        for (GetCmsContentParagraph paragraph : paragraphCollection) {
            final DateRange dateRange = GetCmsContentUtils.getDateRange(paragraph.getMetaInfos());
            // A paragraph is shown while now lies inside its date range, or always when it carries
            // no valid range.
            if (dateRange.isNowInRange() || !dateRange.isValid()) {
                // Lowercasing lets CMS names match the lowercase keys, so "ClubCard" finds
                // "clubcard".
                String name = paragraph.getName().toLowerCase();
                // "dynamic" tiles are built from CMS data: headline as label, first image Uri as
                // icon, text as route. Without an image the tile is dropped.
                if (name.toLowerCase().startsWith("dynamic")) {
                    Collection<GetCmsContentImage> images = paragraph.getImages();
                    if (images.iterator().hasNext()) {
                        final GetCmsContentImage image = images.iterator().next();
                        config.add(BbcScreenData.createDynamicConfig(paragraph.getHeadline(), image.getUrl(), paragraph.getLongtext()));
                    }
                } else {
                    // Unknown names are dropped. Output order follows the CMS paragraphs, and a
                    // repeated name adds its tile again.
                    final ISwipeViewConfig value = defaultConfig.get(name);
                    if (value != null) {
                        config.add(value);
                    }
                }
            }

        }
        return config;
    }

    private BbcScreenConfigFactory() {
    }
}
