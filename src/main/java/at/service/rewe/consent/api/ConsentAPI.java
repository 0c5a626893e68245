/*
 * Declares the single consent call: a POST of a ConfirmInput body to recheck/put-confirmation,
 * with a caller-supplied Authorization header, returning the raw response body.
 */
package at.service.rewe.consent.api;

import at.service.rewe.consent.model.ConfirmInput;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ConsentAPI {

    @POST("recheck/put-confirmation")
    Call<ResponseBody> recheckPutConfirmation(@Body ConfirmInput confirmInput
            , @Header("Authorization") String authorization);
}
