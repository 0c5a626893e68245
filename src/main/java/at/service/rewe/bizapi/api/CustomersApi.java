package at.service.rewe.bizapi.api;

import at.service.rewe.bizapi.model.Address;
import at.service.rewe.bizapi.model.CardOrderingStatusResponse;
import at.service.rewe.bizapi.model.ChangePasswordIn;
import at.service.rewe.bizapi.model.CommunicationSettingsModel;
import at.service.rewe.bizapi.model.Customer;
import at.service.rewe.bizapi.model.LoyaltyCardBinaryInfo;
import at.service.rewe.bizapi.model.LoyaltyCardBinaryInfoRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * customerId is a String in some methods and an Integer in others. Both go through toString, so
 * the URL segment is the same. Retrofit percent-encodes path values. Bodies are written as JSON by
 * the Gson converter, because the scalars converter only handles strings and primitives.
 */
public interface CustomersApi {
  /**
   * Change Password
   * 
   * @param customerId  (required)
   * @param changePasswordIn  (required)
   * @param authorization Customer Token (required)
   * @param correlationId System-Id request name (required)
   * @return Call&lt;Void&gt;
   */
  
  @PUT("api/customers/{customerId}/password")
  Call<Void> customersChangePassword(
    @Path("customerId") String customerId, @Body ChangePasswordIn changePasswordIn, @Header("Authorization") String authorization, @Header("correlation-id") String correlationId
  );

  /**
   * Get Customer
   * 
   * @param customerId  (required)
   * @param authorization Customer Token (required)
   * @param correlationId System-Id request name (required)
   * @return Call&lt;Customer&gt;
   */
  
  @GET("api/customers/{customerId}")
  Call<Customer> customersGet(
    @Path("customerId") Integer customerId, @Header("Authorization") String authorization, @Header("correlation-id") String correlationId
  );

  /**
   * Loyalty Card Binary Info
   * 
   * @param customerId  (required)
   * @param loyaltyCardBinaryInfoRequest  (required)
   * @param authorization Customer Token (required)
   * @param correlationId System-Id request name (required)
   * @return Call&lt;List&lt;LoyaltyCardBinaryInfo&gt;&gt;
   */
  
  @POST("api/customers/{customerId}/loyalty-card-binary-infos")
  Call<List<LoyaltyCardBinaryInfo>> customersGetLoyaltyCardBinaryInfos(
    @Path("customerId") String customerId, @Body LoyaltyCardBinaryInfoRequest loyaltyCardBinaryInfoRequest, @Header("Authorization") String authorization, @Header("correlation-id") String correlationId
  );

  /**
   * Dauerhaft Aufrunden
   * 
   * @param customerId Customer Id (required)
   * @param state State (required)
   * @param authorization Customer Token (required)
   * @param correlationId System-Id request name (required)
   * @return Call&lt;Void&gt;
   */
  
  @PUT("api/customers/{customerId}/dauerhaft-aufrunden")
  Call<Void> customersSetDauerhaftAufrundenState(
    @Path("customerId") String customerId, @Query("state") Boolean state, @Header("Authorization") String authorization, @Header("correlation-id") String correlationId
  );

  /**
   * Update address
   * 
   * @param addressId  (required)
   * @param customerId  (required)
   * @param address  (required)
   * @param authorization Customer Token (required)
   * @param correlationId System-Id request name (required)
   * @return Call&lt;Address&gt;
   */
  
  @PUT("api/customers/{customerId}/addresses/{addressId}")
  Call<Address> customersUpdateAddress(
    @Path("addressId") Integer addressId, @Path("customerId") Integer customerId, @Body Address address, @Header("Authorization") String authorization, @Header("correlation-id") String correlationId
  );

  /**
   * Update Customer
   * 
   * @param customerId  (required)
   * @param customer  (required)
   * @param authorization Customer Token (required)
   * @param correlationId System-Id request name (required)
   * @return Call&lt;Customer&gt;
   */
  
  @PUT("api/customers/{customerId}")
  Call<Customer> customersUpdateCustomer(
    @Path("customerId") Integer customerId, @Body Customer customer, @Header("Authorization") String authorization, @Header("correlation-id") String correlationId
  );

  /**
   * Get communication settings
   * 
   * @param customerId  (required)
   * @param authorization Customer Token (required)
   * @param correlationId System-Id request name (required)
   * @return Call&lt;CommunicationSettingsModel&gt;
   */
  
  @GET("api/customers/{customerId}/communication-settings")
  Call<CommunicationSettingsModel> getCustomersCommunicationSettings(
    @Path("customerId") Integer customerId, @Header("Authorization") String authorization, @Header("correlation-id") String correlationId
  );

  /**
   * Get Customer Plastik Card Status
   * 
   * @param customerId Customer Id (required)
   * @param authorization Customer Token (required)
   * @param correlationId System-Id request name (required)
   * @return Call&lt;CardOrderingStatusResponse&gt;
   */
  
  @GET("api/customers/{customerId}/get-customer-plastic-card-status")
  Call<CardOrderingStatusResponse> getCustomersPlasticCardStatus(
    @Path("customerId") Integer customerId, @Header("Authorization") String authorization, @Header("correlation-id") String correlationId
  );

  /**
   * Request New Plastik Card
   * 
   * @param customerId Customer Id (required)
   * @param authorization Customer Token (required)
   * @param correlationId System-Id request name (required)
   * @return Call&lt;CardOrderingStatusResponse&gt;
   */
  
  @POST("api/customers/{customerId}/request-new-plastic-card")
  Call<CardOrderingStatusResponse> requestCustomersPlasticCard(
    @Path("customerId") Integer customerId, @Header("Authorization") String authorization, @Header("correlation-id") String correlationId
  );

}
