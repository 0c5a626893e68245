/*
 * Declares a GET to api/customers/verify/ that sends code, state and the app flag as query
 * parameters and a correlation-id header, parsed into CustomerVerifyResponse.
 */
package at.service.rewe.webkit.api;

import at.service.rewe.webkit.model.CustomerVerifyResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface CustomersApi {

    @GET("api/customers/verify/")
    Call<CustomerVerifyResponse> customersVerify(
            @Query("code") String code
            , @Query("state") String state
            , @Query("app") Boolean isApp
            , @Header("correlation-id") String correlationId
    );
}
