/*
 * Exposes consent confirmation as a one-method interface backed by a generated API client.
 * getConsentAPI builds a new implementation on each call, wiring the generated client to the
 * shared client-authenticated OkHttp client. updateConsents sends a PUT with basic credentials and
 * returns whether the response was successful.
 */
package at.billa.service.webservices.consent;

import android.content.Context;

import at.billa.service.webservices.general.OkHttpClientFactory;
import at.service.rewe.consent.api.ConsentAPI;
import at.service.rewe.consent.invoker.ApiClient;
import at.service.rewe.consent.model.ConfirmInput;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.ResponseBody;

import org.droidparts.util.L;

import retrofit2.Response;

public class ConsentApiProvider {

	public static IConsentApi getConsentAPI(Context context) {
		return new ConsentApiImpl(context);
	}

	private static class ConsentApiImpl implements IConsentApi {

		private ConsentAPI consentAPI;

		public ConsentApiImpl(Context context) {
			consentAPI = createConsentAPI(context);
		}

		@Override
		public Boolean updateConsents(ConfirmInput confirmInput) throws IOException {
			// execute() blocks the calling thread until the response arrives, so callers need a
			// background thread. Transport failures come out as IOException, not false.
			Response<ResponseBody> response = consentAPI
				.recheckPutConfirmation(confirmInput, Credentials.basic("CONSENT_API_USER", "CONSENT_API_PASSWORD"))
				.execute();

			if (!response.isSuccessful()) {
				L.e(response.errorBody().string());
			}

			return response.isSuccessful();
		}

		private ConsentAPI createConsentAPI(Context context) {
			ApiClient apiClient = new ApiClient();
			apiClient.configureFromOkclient(
				OkHttpClientFactory.getInstance().getOkClientWithClientAuth(context));
			return apiClient.createService(ConsentAPI.class);
		}

	}

	public interface IConsentApi {
		Boolean updateConsents(ConfirmInput confirmInput) throws IOException;
	}
}
