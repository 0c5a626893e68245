/*
 * Logs customers in and tracks their id. login takes a client token and sends the credentials with
 * the password grant. It stores the returned customer token through the account manager wrapper,
 * and the customer id under "USER_ID" in default preferences. getUserId reads that preference and,
 * when it is absent, recovers the id from the stored token and writes it back.
 */
package at.billa.service.webservices.auth;

import android.content.Context;

import at.billa.service.webservices.general.AccountManagerWrapper;
import at.billa.service.webservices.general.PreferenceManager;
import at.service.rewe.authapi.api.AuthApi;
import at.service.rewe.authapi.model.CustomerToken;

import bolts.Task;

import com.google.gson.Gson;

import java.io.IOException;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;

import retrofit2.Call;
import retrofit2.Response;

public class AuthApiTask {

    private static AuthApiTask INSTANCE = null;
    private Context context;
    @InjectDependency
    private ClientTokenProvider clientTokenProvider;
    private AccountManagerWrapper accountManagerWrapper;


    /**
     * Lazy singleton: the context from the first call is kept for the life of the process, and
     * later contexts are ignored.
     */
    public static AuthApiTask getInstance(Context context) {
        if (INSTANCE == null)
            synchronized (AuthApiTask.class) {
                if (INSTANCE == null)
                    INSTANCE = new AuthApiTask(context);
            }
        return INSTANCE;

    }

    private AuthApiTask(Context context) {
        new Gson();
        this.context = context;
        accountManagerWrapper = new AccountManagerWrapper(context);
        // Fills the @InjectDependency field clientTokenProvider; login dereferences it, so this
        // must run before any login.
        Injector.inject(context, this);
    }


    public Task<CustomerToken> login(String login, String password) {
        return Task.callInBackground(() -> {
            // The customer token request is itself authorized with the client token, fetched here
            // if the cached one has expired.
            final String houseClientToken = clientTokenProvider.getClientToken().accessToken;
            AuthApi api = AuthApiProvider.forClientToken(context);
            String correlationId = ApiUtils.getCorrelationId();
            Call<CustomerToken> call =
                    api.authCustomerToken("bearer " + houseClientToken,
                            login,
                            password,
                            "password",
                            correlationId);

            Response<CustomerToken> res = call.execute();
            // Any non-2xx reply carries an error body and throws here, before the null body could
            // reach saveToken or saveUserId.
            throwIfError(res);
            CustomerToken user = res.body();
            accountManagerWrapper.saveToken(user);
            throwIfError(res);
            saveUserId(res);
            return res.body();
        });
    }

    public int getUserId() {
        // -1 marks "no stored id"; if the account manager also holds no token, -1 is what the
        // caller gets.
        int id = PreferenceManager.getDefaultSharedPreferences(context).getInt("USER_ID", -1);
        if (id == -1) {
            final CustomerToken token = accountManagerWrapper.peekAuthToken();
            if (token != null) {
                id = token.customerId;
                updateUserId(id);
            }
        }
        return id;
    }

    private void updateUserId(int id) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("USER_ID",id).apply();
    }

    private void saveUserId(Response<CustomerToken> res) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("USER_ID",res.body().customerId).apply();
    }

    private void throwIfError(Response<CustomerToken> res) throws IOException {
        if (res.errorBody() != null) {
            throw new IOException(res.errorBody().string());
        }
    }

}
