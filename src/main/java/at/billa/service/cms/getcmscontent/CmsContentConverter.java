/*
 * Turns CMS pages into the app's content entities as a tree of content, paragraphs, images and
 * meta infos. Each page becomes one content item; its children become paragraphs, and each child's
 * images and meta infos become entries under that paragraph. After each parent is built, it is set
 * as the parent of every child entry, so every entry links back up the tree. Null child, image or
 * meta-info collections become empty lists.
 */
package at.billa.service.cms.getcmscontent;

import at.billa.service.cms.getcmscontent.model.GetCmsContent;
import at.billa.service.cms.getcmscontent.model.GetCmsContentImage;
import at.billa.service.cms.getcmscontent.model.GetCmsContentMetaInfos;
import at.billa.service.cms.getcmscontent.model.GetCmsContentParagraph;
import at.service.rewe.cms.model.Binary;
import at.service.rewe.cms.model.Child;
import at.service.rewe.cms.model.MetaInfos;
import at.service.rewe.cms.model.Page;
import at.service.rewe.cms.model.PaginatedPages;

import java.util.Collection;
import java.util.List;

import solid.collectors.ToArrayList;
import solid.optional.Optional;
import solid.stream.Stream;

public class CmsContentConverter {

    public static List<GetCmsContent> fromPaginatedPages(PaginatedPages pages) {
        return fromPages(pages.items);
    }

    public static List<GetCmsContent> fromPages(List<Page> pages) {
        return Stream.stream(pages).map(CmsContentConverter::fromPage).collect(ToArrayList.toArrayList());
    }

    public static GetCmsContent fromPage(Page page) {
        final Collection<GetCmsContentParagraph> paragrapes = getParagrapes(page);
        // The id comes from intValue, so a CMS id outside int range would be truncated.
        GetCmsContent entity = GetCmsContent.builder()
                .withName(page.name)
                .withContentId(page.cmsId.intValue())
                .withParagraphs(paragrapes)
                .build();
        // The parent can only be set after build, since the paragraphs are made before the entity
        // that owns them.
        for (GetCmsContentParagraph paragrapse : paragrapes) {
            paragrapse.setParent(entity);
        }
        return entity;
    }

    private static Collection<GetCmsContentParagraph> getParagrapes(Page page) {
        // The sort value is the child's zero-based position, so the paragraphs keep the CMS order;
        // the third child gets sort 2.
        return stream(page.children).index().map(indexed -> {
            Collection<GetCmsContentImage> images = getImages(indexed.value);
            final Collection<GetCmsContentMetaInfos> metaInfos = getMetaInfos(indexed.value);
            final GetCmsContentParagraph entity = GetCmsContentParagraph.builder()
                    .withName(indexed.value.name)
                    .withHeadline(indexed.value.headline)
                    .withLongtext(indexed.value.text)
                    .withSort(indexed.index)
                    .withImages(images)
                    .withMetaInfos(metaInfos)
                    .build();
            for (GetCmsContentImage image : images) {
                image.setParent(entity);
            }
            for (GetCmsContentMetaInfos metaInfo : metaInfos) {
                metaInfo.setParent(entity);
            }
            return entity;
        }).collect(ToArrayList.toArrayList());
    }

    private static Collection<GetCmsContentImage> getImages(Child child) {
        return stream(child.images).map(CmsContentConverter::mapImages).collect(ToArrayList.toArrayList());
    }

    private static Collection<GetCmsContentMetaInfos> getMetaInfos(Child child) {
        return stream(child.metaInfos).map(CmsContentConverter::mapMetaInfo).collect(ToArrayList.toArrayList());
    }

    /**
     * The URL field holds only the CMS id as text (id 123 gives "123"); a full image address is
     * formed elsewhere.
     */
    public static GetCmsContentImage mapImages(Binary source) {
        return GetCmsContentImage.builder()
                .withAltText(source.altText)
                .withUrl(String.valueOf(source.cmsId))
                .build();
    }

    private static GetCmsContentMetaInfos mapMetaInfo(MetaInfos source) {
        return GetCmsContentMetaInfos.builder()
                .withName(source.name)
                .withValue(source.value)
                .build();
    }

    // Streams the iterable, or an empty stream when it is null
    private static <T> Stream<T> stream(Iterable<T> iterable) {
        return Optional.of(iterable).map(Stream::stream).or(Stream.of());
    }
}
