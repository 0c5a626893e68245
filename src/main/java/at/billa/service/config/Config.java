package at.billa.service.config;

import android.content.Context;

import at.billa.international.czech.R;
import at.billa.service.cms.getcmscontent.model.GetCmsContent;
import at.billa.service.cms.getcmscontent.model.GetCmsContentImage;
import at.billa.service.cms.getcmscontent.model.GetCmsContentMetaInfos;
import at.billa.service.cms.getcmscontent.model.GetCmsContentParagraph;
import at.billa.service.database.OrmLiteDatabaseHelper;
import at.billa.service.importer.vtc.model.News;
import at.billa.service.model.AccountData;
import at.billa.service.model.Contact;
import at.billa.service.model.MoreInfoUrl;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.droidparts.util.L;

/**
 * The app's configuration as the CMS sync (GetCmsContentTask.updateHomeScreenConfig) stored it in
 * the ORM database: one CMS page per setting, found by its name. Tile lists merge the page's
 * paragraphs with the defaults of HomeScreenData and BbcScreenData; without a page the defaults
 * are used whole.
 */
public class Config {

    static final String PAGE_HOME_TOP = "StartScreenWidgets";
    static final String PAGE_HOME_BOTTOM = "StartScreenQuickBar";
    static final String PAGE_BBC = "BbcScreen";
    static final String PAGE_BACKGROUNDS = "Backgrounds";
    static final String PAGE_CONTACT = "Contact";
    static final String PAGE_URLS = "Urls";
    static final String PAGE_LEGAL = "Legal";
    static final String PAGE_SOCIAL = "Social";
    static final String PAGE_ACCOUNT = "Account";
    static final String PAGE_ADVANTAGES = "Advantages";

    private final Context context;

    public Config(Context context) {
        this.context = context;
    }

    public List<ISwipeViewConfig> getHomeScreenConfigTop(Context context) {
        return BbcScreenConfigFactory.getInstance().getConfig(getParagraphs(PAGE_HOME_TOP),
                HomeScreenData.newInstance(context).getConfigTop());
    }

    public List<ISwipeViewConfig> getHomeScreenConfigBottom(Context context) {
        return BbcScreenConfigFactory.getInstance().getConfig(getParagraphs(PAGE_HOME_BOTTOM),
                HomeScreenData.newInstance(context).getConfigBottom());
    }

    public List<ISwipeViewConfig> getBbcConfig(Context context) {
        return BbcScreenConfigFactory.getInstance().getConfig(context, getParagraphs(PAGE_BBC));
    }

    /** Icon of a dynamic tile: the first image of the named page's first paragraph. */
    public String getDynamicImageUrl(String page) {
        GetCmsContentParagraph p = first(getParagraphs(page));
        return p == null ? null : firstImage(p);
    }

    /** Route of a dynamic tile: the text of the named page's first paragraph. */
    public String getDynamicBadgeUrl(String page) {
        GetCmsContentParagraph p = first(getParagraphs(page));
        return p == null ? null : p.getLongtext();
    }

    /** Label of a dynamic tile: the headline of the named page's first paragraph. */
    public String getDynamicBadgeName(String page) {
        GetCmsContentParagraph p = first(getParagraphs(page));
        return p == null ? null : p.getHeadline();
    }

    public String getBackgroundHomeScreen() {
        return getImage(PAGE_BACKGROUNDS, "HomeScreen");
    }

    public String getBackgroundClub() {
        return getImage(PAGE_BACKGROUNDS, "Club");
    }

    public String getBackgroundContactsHeader() {
        return getImage(PAGE_BACKGROUNDS, "ContactsHeader");
    }

    public String getFlyerUrl() {
        return getText(PAGE_URLS, "Flyer");
    }

    public String getPasswordResetUrl() {
        return getText(PAGE_URLS, "PasswordReset");
    }

    public String getRegistrationUrl() {
        return getText(PAGE_URLS, "Registration");
    }

    public String getReferenceUrl() {
        return getText(PAGE_URLS, "Reference");
    }

    /** Contact data from the paragraphs of the contact page, or null before it has loaded. */
    public Contact getContactData() {
        if (getParagraphs(PAGE_CONTACT) == null) {
            return null;
        }
        Contact contact = new Contact();
        contact.setHeadLine(getText(PAGE_CONTACT, "Headline"));
        contact.setWorkingTime(getText(PAGE_CONTACT, "WorkingTime"));
        contact.setPhoneNumber(getText(PAGE_CONTACT, "Phone"));
        contact.setEmail(getText(PAGE_CONTACT, "Email"));
        contact.setAddress(getText(PAGE_CONTACT, "Address"));
        return contact;
    }

    /** Account texts; the birth date hint is null until the account page has loaded. */
    public AccountData getAccountData() {
        AccountData accountData = new AccountData();
        accountData.setBirthDateText(getText(PAGE_ACCOUNT, "BirthDate"));
        return accountData;
    }

    /** The club advantages: headline, text and first image of each paragraph; none before loading. */
    public List<News> getNewsData() {
        List<News> news = new ArrayList<>();
        Collection<GetCmsContentParagraph> paragraphs = getParagraphs(PAGE_ADVANTAGES);
        if (paragraphs != null) {
            for (GetCmsContentParagraph p : paragraphs) {
                news.add(new News(p.getHeadline(), p.getLongtext(), firstImage(p)));
            }
        }
        return news;
    }

    public List<MoreInfoUrl> getLegalUrlData() {
        return getUrls(PAGE_LEGAL);
    }

    public List<MoreInfoUrl> getSocialUrlData() {
        return getUrls(PAGE_SOCIAL);
    }

    /** Deletes every stored CMS row (contents, paragraphs, images, meta infos); returns how many. */
    public int deleteAll() {
        try {
            OrmLiteDatabaseHelper helper = getHelper();
            return helper.getGetCmsMetaInfoDao().deleteBuilder().delete()
                    + helper.getGetCmsImageDao().deleteBuilder().delete()
                    + helper.getGetCmsContentParagraphDao().deleteBuilder().delete()
                    + helper.getGetCmsContentDao().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e(e);
            return 0;
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    // Paragraphs of a legal/social page: headline as name, text as the url to open.
    private List<MoreInfoUrl> getUrls(String page) {
        Collection<GetCmsContentParagraph> paragraphs = getParagraphs(page);
        if (paragraphs == null) {
            return null;
        }
        List<MoreInfoUrl> urls = new ArrayList<>();
        for (GetCmsContentParagraph p : paragraphs) {
            urls.add(new MoreInfoUrl(p.getHeadline(), p.getLongtext(), R.drawable.info));
        }
        return urls;
    }

    private String getText(String page, String name) {
        GetCmsContentParagraph p = find(page, name);
        return p == null ? null : p.getLongtext();
    }

    private String getImage(String page, String name) {
        GetCmsContentParagraph p = find(page, name);
        return p == null ? null : firstImage(p);
    }

    private GetCmsContentParagraph find(String page, String name) {
        Collection<GetCmsContentParagraph> paragraphs = getParagraphs(page);
        if (paragraphs != null) {
            for (GetCmsContentParagraph p : paragraphs) {
                if (name.equalsIgnoreCase(p.getName())) {
                    return p;
                }
            }
        }
        return null;
    }

    private static GetCmsContentParagraph first(Collection<GetCmsContentParagraph> paragraphs) {
        return paragraphs == null || paragraphs.isEmpty() ? null : paragraphs.iterator().next();
    }

    private static String firstImage(GetCmsContentParagraph p) {
        Collection<GetCmsContentImage> images = p.getImages();
        return images == null || images.isEmpty() ? null : images.iterator().next().getUrl();
    }

    /** The stored page's paragraphs in their CMS order, or null when no such page is stored. */
    private Collection<GetCmsContentParagraph> getParagraphs(String page) {
        try {
            List<GetCmsContent> contents = getHelper().getGetCmsContentDao().queryForEq("name", page);
            if (contents.isEmpty() || contents.get(0).getParagraphs() == null) {
                return null;
            }
            List<GetCmsContentParagraph> paragraphs = new ArrayList<>(contents.get(0).getParagraphs());
            paragraphs.sort((a, b) -> Integer.compare(a.getSort(), b.getSort()));
            return paragraphs;
        } catch (SQLException e) {
            L.e(e);
            return null;
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    private OrmLiteDatabaseHelper getHelper() {
        return OpenHelperManager.getHelper(context, OrmLiteDatabaseHelper.class);
    }
}
