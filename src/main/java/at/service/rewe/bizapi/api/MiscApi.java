package at.service.rewe.bizapi.api;

import at.service.rewe.bizapi.model.Country;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * The list endpoint still needs a customer token and a correlation id.
 */
public interface MiscApi {
  /**
   * Get Countries
   * 
   * @param authorization Customer Token (required)
   * @param correlationId System-Id request name (required)
   * @return Call&lt;List&lt;Country&gt;&gt;
   */
  
  @GET("api/countries")
  Call<List<Country>> miscGetCountryList(
    @Header("Authorization") String authorization, @Header("correlation-id") String correlationId
  );

}
