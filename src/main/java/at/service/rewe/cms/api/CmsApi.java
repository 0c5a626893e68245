package at.service.rewe.cms.api;

import at.service.rewe.cms.model.Page;
import at.service.rewe.cms.model.PaginatedPages;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * CMS content: the pages of a folder, and one page, by CMS id.
 */
public interface CmsApi {

    @GET("folders/{id}/pages")
    Call<PaginatedPages> getFolderPages(@Path("id") Integer id);

    @GET("pages/{id}")
    Call<Page> getPage(@Path("id") Integer id);
}
