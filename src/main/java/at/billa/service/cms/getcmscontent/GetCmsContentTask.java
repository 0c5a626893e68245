/*
 * Fetches CMS folders and pages through CmsTask as Bolts tasks and can store the converted content
 * in the local OrmLite database. updateHomeScreenConfig throttles a refresh of one fixed folder,
 * records the import time after a successful save, and posts "CONFIG_UPDATE_FINISH" either way.
 * Other methods return raw pages, children or flyer URLs without storing them. Saving runs on the
 * background executor, after the optional clean-up runnable.
 */
package at.billa.service.cms.getcmscontent;

import android.content.Context;

import at.billa.service.cms.flyer.model.Flyer;
import at.billa.service.cms.getcmscontent.model.GetCmsContent;
import at.billa.service.cms.getcmscontent.model.GetCmsContentImage;
import at.billa.service.cms.getcmscontent.model.GetCmsContentMetaInfos;
import at.billa.service.cms.getcmscontent.model.GetCmsContentParagraph;
import at.billa.service.database.OrmLiteDatabaseHelper;
import at.billa.service.webservices.KeyUtils;
import at.billa.service.webservices.cms.CmsTask;
import at.billa.service.webservices.general.Utils;
import at.service.rewe.cms.model.Binary;
import at.service.rewe.cms.model.Child;
import at.service.rewe.cms.model.Page;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.droidparts.Injector;
import org.droidparts.bus.EventBus;

import solid.stream.Stream;

public class GetCmsContentTask {

    /**
     * Six minutes, in milliseconds, between home-screen refreshes.
     */
    private static final long UPDATE_INTERVAL = TimeUnit.MINUTES.toMillis(6);
    private final Context context;
    /**
     * Optional; may be null, and then nothing runs before saving.
     */
    private final Runnable cleanUpTask;
    public GetCmsContentTask(Context context) {
        this(context, null);
    }

    public GetCmsContentTask(Context context, Runnable cleanUpTask) {
        this.context = context;
        this.cleanUpTask = cleanUpTask;
        Injector.inject(context, this);
    }

    public Task<Void> updateHomeScreenConfig() {
        // While inside the interval, the method returns a task that has already finished and still
        // posts the finish event, so listeners see it whether or not a fetch happened.
        if (!Utils.shouldImport(context, "HOMESCREEN_UPDATE_TIME", UPDATE_INTERVAL)) {
            TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
            taskCompletionSource.setResult(null);
            EventBus.postEvent("CONFIG_UPDATE_FINISH");
            return taskCompletionSource.getTask();
        }
        return getAndSaveCmsContent(47744)
                .continueWith((Continuation<List<GetCmsContent>, Void>) task -> {
                    if (!task.isFaulted() && !task.isCancelled()) {
                        Utils.saveImportTime(context, "HOMESCREEN_UPDATE_TIME");
                    }
                    // The event is posted before any error is thrown again, so it goes out on
                    // success, failure and cancellation; the import time is saved only on success.
                    EventBus.postEvent("CONFIG_UPDATE_FINISH");
                    if (task.isFaulted()) {
                        throw task.getError();
                    }
                    if (task.isCancelled()) {
                        throw new CancellationException();
                    }
                    return null;
                });
    }

    public Task<List<Flyer>> setupFlyer() {
        return new CmsTask().getFoldersForId(47714)
                .continueWith(task -> {
                    final List<Flyer> flyer = new ArrayList<>();
                    // Each level, from the result to the first page, is checked; if any is
                    // missing, an empty list is returned.
                    if (task.getResult() != null && task.getResult().items != null && !task.getResult().items.isEmpty() && task.getResult().items.get(0) != null) {
                        // Only the first child named "flipbook_source$$", in any letter case, is
                        // used; each of its non-null images becomes a flyer whose URL is the image
                        // base URL followed by the image's CMS id.
                        Stream.stream(task.getResult().items.get(0).children).filter(child -> "flipbook_source$$".equalsIgnoreCase(child.name)).first().ifPresent(child -> {
                            if (child.images != null) {
                                for (Binary image : child.images) {
                                    if (image != null) {
                                        Flyer newFlyer = new Flyer();
                                        newFlyer.setUrl(KeyUtils.getBillaImagesUrl() + image.cmsId);
                                        flyer.add(newFlyer);
                                    }
                                }
                            }
                        });
                    }
                    return flyer;
                });
    }

    public Task<List<Page>> getCampaignPages() {
        return new CmsTask().getFoldersForId(49467).continueWith(task -> task.getResult().items);
    }

    public Task<List<GetCmsContent>> getCmsContents(int typeID) {
        return new CmsTask().getFoldersForId(typeID)
                .onSuccess(paginatedPagesTask -> CmsContentConverter.fromPaginatedPages(paginatedPagesTask.getResult()));
    }

    public Task<List<Child>> getChilds(int typeID) {
        return new CmsTask().getFoldersForId(typeID)
                .onSuccess(paginatedPagesTask -> paginatedPagesTask.getResult().items.get(0).children);
    }

    public Task<Page> getCmsContent(int id) {
        return new CmsTask().getPagesForId(id);
    }

    public Task<List<GetCmsContent>> getAndSaveCmsContent(int typeID) {
        return getCmsContents(typeID)
                .onSuccess((Continuation<List<GetCmsContent>, List<GetCmsContent>>) task -> {
                    if (cleanUpTask != null) {
                        cleanUpTask.run();
                    }
                    List<GetCmsContent> result = task.getResult();
                    try {
                        saveContent(result);
                    } finally {
                        // Releases the helper that saveContent obtained with getHelper, even if a
                        // write fails, so each get has a matching release.
                        OpenHelperManager.releaseHelper();
                    }
                    return result;
                }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * Writes each content item, then its paragraphs, then each paragraph's images and meta infos,
     * with createOrUpdate, so rows already present are updated rather than duplicated. Each
     * child's parent is set again just before its write, so the stored link points to the object
     * saved just above it. Null paragraph, image or meta-info collections are skipped.
     */
    private List<GetCmsContent> saveContent(List<GetCmsContent> contentList) throws Exception {
        OrmLiteDatabaseHelper helper = OpenHelperManager.getHelper(context, OrmLiteDatabaseHelper.class);
        Dao<GetCmsContent, Integer> contentDao = helper.getGetCmsContentDao();
        Dao<GetCmsContentParagraph, Integer> paragraphDao = helper.getGetCmsContentParagraphDao();
        Dao<GetCmsContentImage, Integer> imageDao = helper.getGetCmsImageDao();
        Dao<GetCmsContentMetaInfos, Integer> metaInfoDao = helper.getGetCmsMetaInfoDao();
        for (GetCmsContent contentObject : contentList) {
            final Collection<GetCmsContentParagraph> paragraphs = contentObject.getParagraphs();
            contentDao.createOrUpdate(contentObject);
            if (paragraphs != null) {
                for (GetCmsContentParagraph paragraph : paragraphs) {
                    paragraph.setParent(contentObject);
                    paragraphDao.createOrUpdate(paragraph);
                    final Collection<GetCmsContentImage> images = paragraph.getImages();
                    if (images != null) {
                        for (GetCmsContentImage image : images) {
                            image.setParent(paragraph);
                            // An empty or null alt text is replaced by a random UUID before
                            // saving, so no image is stored without one.
                            if (image.getAltText() == null || image.getAltText().equalsIgnoreCase("")) {
                                image.setAltText(UUID.randomUUID().toString());
                            }
                            imageDao.createOrUpdate(image);
                        }
                    }
                    final Collection<GetCmsContentMetaInfos> metaInfos = paragraph.getMetaInfos();
                    if (metaInfos != null) {
                        for (GetCmsContentMetaInfos metaInfo : metaInfos) {
                            metaInfo.setParent(paragraph);
                            metaInfoDao.createOrUpdate(metaInfo);
                        }
                    }
                }
            }
        }
        return contentList;
    }
}
