package at.service.rewe.appapi.api;

import at.service.rewe.appapi.model.Store;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface StoresApi {

    /**
     * The stores, optionally only those with the given zip code, city or store id.
     */
    @GET("api/stores")
    Call<List<Store>> storesLoadStores(
            @Header("Authorization") String authorization, @Query("zip") String zip, @Query("city") String city,
            @Query("storeId") String storeId, @Header("correlation-id") String correlationId
    );
}
