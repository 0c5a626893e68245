package at.service.rewe.authapi.api;

import at.service.rewe.authapi.model.ClientToken;
import at.service.rewe.authapi.model.CustomerToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The Authorization value is sent exactly as given, so callers must include the scheme prefix.
 * Retrofit leaves out a null header or form field.
 */
public interface AuthApi {
  /**
   * Authenticate Customer
   * 
   * @param authorization Basic Client Auth (required)
   * @param email  (required)
   * @param password  (required)
   * @param grantType  (required)
   * @param correlationId System-Id request name (required)
   * @return Call&lt;CustomerToken&gt;
   */
  
  @FormUrlEncoded
  @POST("api/auth/customertoken")
  Call<CustomerToken> authCustomerToken(
    @Header("Authorization") String authorization, @Field("email") String email, @Field("password") String password, @Field("grant_type") String grantType, @Header("correlation-id") String correlationId
  );

  /**
   * Refresh Customer Token
   * 
   * @param authorization Basic Client Auth (required)
   * @param grantType  (required)
   * @param correlationId System-Id request name (required)
   * @param refreshToken  (optional)
   * @return Call&lt;CustomerToken&gt;
   */
  
  @FormUrlEncoded
  @POST("api/auth/customertoken-refresh")
  Call<CustomerToken> authCustomerTokenRefresh(
    @Header("Authorization") String authorization, @Field("grant_type") String grantType, @Header("correlation-id") String correlationId, @Field("refreshToken") String refreshToken
  );

  /**
   * Client token
   * 
   * @param authorization Basic Client Auth (required)
   * @param grantType  (required)
   * @param correlationId System-Id request name (required)
   * @return Call&lt;ClientToken&gt;
   */
  
  @FormUrlEncoded
  @POST("api/auth/token")
  Call<ClientToken> authToken(
    @Header("Authorization") String authorization, @Field("grant_type") String grantType, @Header("correlation-id") String correlationId
  );

}
