/*
 * Runs each CMS request on the Bolts background executor and hands back a Task. A non-2xx answer
 * becomes an IOException naming the request URL and status code, which becomes the task's error.
 */
package at.billa.service.webservices.cms;

import at.service.rewe.cms.api.CmsApi;
import at.service.rewe.cms.invoker.ApiClient;
import at.service.rewe.cms.model.Page;
import at.service.rewe.cms.model.PaginatedPages;

import bolts.Task;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches CMS folders and pages in the background. A failed request faults the task.
 */
public class CmsTask {

    private final CmsApi api = new ApiClient().createService(CmsApi.class);

    public Task<PaginatedPages> getFoldersForId(int id) {
        return Task.callInBackground(() -> execute(api.getFolderPages(id)));
    }

    public Task<Page> getPagesForId(int id) {
        return Task.callInBackground(() -> execute(api.getPage(id)));
    }

    private static <T> T execute(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        if (!response.isSuccessful()) {
            throw new IOException("CMS " + call.request().url() + ": HTTP " + response.code());
        }
        // A 2xx answer can still carry no body, for example a 204, and then the task's result is
        // null.
        return response.body();
    }
}
