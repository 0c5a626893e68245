/*
 * Keeps the customer's login token as JSON in a private preferences file, with absolute expiry
 * times for the access and refresh tokens. blockingGetAuthToken reads that cache and refreshes it
 * through the auth API when the access time has passed. It clears the cache and posts a logout
 * event when the refresh time has passed. saveToken writes a new token with its expiries and
 * copies the customer id into default preferences.
 */
package at.billa.service.webservices.general;

import android.content.Context;
import android.content.SharedPreferences;

import at.billa.service.webservices.auth.ApiUtils;
import at.billa.service.webservices.auth.AuthApiProvider;
import at.billa.service.webservices.auth.ClientTokenProvider;
import at.service.rewe.authapi.model.CustomerToken;

import bolts.Task;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.droidparts.bus.EventBus;
import org.droidparts.util.L;

import solid.functions.Func1;

import timber.log.Timber;

public class AccountManagerWrapper {

	private final Context context;
	private final SharedPreferences preferences;
	private final SharedPreferences.Editor editor;
	private final Gson gson;
	/**
	 * Static so that separate wrapper instances, which all read the same "token" file, check and
	 * refresh one at a time.
	 */
	private static final Object lock = new Object();
	private final ClientTokenProvider clientTokenProvider;

	public AccountManagerWrapper(Context context) {
		this.gson = new Gson();
		this.context = context;
		clientTokenProvider = ClientTokenProvider.getInstance(context);

		preferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public CustomerToken peekAuthToken() {
		return getCachedToken();
	}

	public boolean isExistAccount() {
		// Checks only that a token string is stored, not that it parses or is unexpired.
		return preferences.contains("token");
	}

	/**
	 * Runs the blocking lookup on a Bolts background thread and calls the callback only if that
	 * task succeeds. The callback's return value is ignored.
	 */
	public void peekAuthTokenAsync(final Func1<CustomerToken, CustomerToken> returnMe) {

		final Task<CustomerToken> task = Task.callInBackground(
			AccountManagerWrapper.this::blockingGetAuthToken);
		task.onSuccess(task1 -> returnMe.call(task1.getResult()));
	}

	public CustomerToken blockingGetAuthToken() {
		// Logs a new exception only so the stack trace shows which caller asked for a token.
		Timber.e(new Exception("blockingGetAuthToken was called from"));
		CustomerToken t;

		synchronized (lock) {

			t = getCachedToken();
			boolean isAccessExpired = isExpired();

			// No stored token returns null. A valid access token is returned unchanged. An expired
			// access token with a valid refresh token is refreshed. If both are expired, storage
			// is cleared and logout is signalled.
			if (t == null || isAccessExpired) {
				if (t != null) {
					boolean isRefreshExpired = isRefreshExpired();

					if (isRefreshExpired) {
						t = null;
						removeToken();
						L.d("MESSAGE_LOGIN_STATE_LOGOUT");
						EventBus.postEvent("MESSAGE_LOGIN_STATE_LOGOUT");
						Timber.e(new Exception("refresh token expired"));
					} else {
						try {
							// Saving inside the lock means the next caller sees the new expiries
							// instead of refreshing again.
							t = refresh(t);
							saveToken(t);
							L.d("token: refresh access token");
						} catch (Exception e) {
							t = null;
							L.d("token: COULD NOT refresh access token");
							L.e(e);
							EventBus.postEvent("MESSAGE_LOGIN_STATE_LOGOUT");
							L.d("MESSAGE_LOGIN_STATE_LOGOUT");
							Timber.e(new Exception("COULD NOT refresh access token", e));
						}

					}
				}
			}
		}

		return t;
	}

	public void removeToken() {
		Timber
			.e(new Exception("removeToken was called from"));
		editor.remove("token")
			.remove("expires")
			.remove("refresh_expires")
			.apply();
	}

	public void removeCustomerID() {
		PreferenceManager.getDefaultSharedPreferences(context)
			.edit()
			.remove("USER_ID")
			.apply();
	}

	/**
	 * The bearer value joins the client access token and the customer refresh token with a
	 * semicolon, e.g. "bearer abc;xyz". On an error response Retrofit's body() is null, so reading
	 * tnew.refreshToken throws. blockingGetAuthToken catches that and signals logout.
	 */
	public synchronized CustomerToken refresh(CustomerToken currentToken) throws IOException {

		CustomerToken tnew;
		String clientAccess = clientTokenProvider.getClientToken().accessToken;

		L.d("token: refreshToken before request = " + currentToken.refreshToken);
		String bearer = "bearer " + clientAccess + ";" + currentToken.refreshToken;

		tnew = AuthApiProvider.forClientToken(context)
			.authCustomerTokenRefresh(
				bearer,
				"refresh_token",
				ApiUtils.getCorrelationId(),
				currentToken.refreshToken).execute().body();
		L.d("token: refreshToken after request = " + tnew.refreshToken);

		return tnew;
	}

	private boolean isExpired() {
		long currTime = System.currentTimeMillis();
		// A missing key defaults to now, and now is not before now, so a token with no stored
		// expiry counts as unexpired.
		long tokenExpiresTime = preferences.getLong("expires", currTime);

		L.d("token: token expire in = " + (tokenExpiresTime - currTime));
		return tokenExpiresTime < currTime;
	}

	private boolean isRefreshExpired() {
		long currTime = System.currentTimeMillis();
		long tokenExpiresTime = preferences.getLong("refresh_expires", currTime);

		L.d("token: refreshToken expire  in = " + (tokenExpiresTime - currTime));
		return tokenExpiresTime < currTime;
	}

	public synchronized void saveToken(CustomerToken t) {

		String jsonToken = gson.toJson(t);
		// Thirty seconds are subtracted so the token counts as expired slightly early. For
		// example, accessTokenExpiresIn 300 at time T stores T + 270000 ms.
		long tokenExpiresAt = System.currentTimeMillis() + TimeUnit.SECONDS
			.toMillis(t.accessTokenExpiresIn - 30);
		long refreshTokenExpiresAt = System.currentTimeMillis() + TimeUnit.SECONDS
			.toMillis(t.refreshTokenExpiresIn - 30);
		editor.putString("token", jsonToken)
			.putLong("expires", tokenExpiresAt)
			.putLong("refresh_expires", refreshTokenExpiresAt)
			.apply();
		PreferenceManager.getDefaultSharedPreferences(context)
			.edit()
			.putInt("USER_ID", t.customerId)
			.apply();
	}

	private synchronized CustomerToken getCachedToken() {
		String json = preferences.getString("token", null);
		CustomerToken t = null;
		if (json != null) {
			try {
				// If the JSON fails to parse, this returns null and posts a logout event, but the
				// entry stays stored.
				t = gson.fromJson(json, CustomerToken.class);
			} catch (Exception e) {

				EventBus.postEvent("MESSAGE_LOGIN_STATE_LOGOUT");
				Timber.e(new Exception("exception while trying to deserialize token t", e));
				L.e(e);

			}
		}
		return t;
	}
}
