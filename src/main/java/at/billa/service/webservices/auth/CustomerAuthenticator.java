package at.billa.service.webservices.auth;

import android.content.Context;

import at.billa.service.webservices.general.AccountManagerWrapper;
import at.billa.service.webservices.ultis.Connectivity;
import at.service.rewe.authapi.model.CustomerToken;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.droidparts.util.L;

/**
 * This class renews invalid customer tokens.
 * <p>
 * - check connection before the renewal, if not connected throw @ {@link UnknownHostException}
 * for retrofit to retry the request later on.
 * <p>
 * - only call renewal once for all concurrent callers by using a static lock object on the authenticate method
 * <p>
 * - for a successful update save the token via the account manager wrapper
 */
public class CustomerAuthenticator extends ClientAuthenticator {

    private Context context;
    private AccountManagerWrapper accountManagerWrapper;
    public static CustomerAuthenticator INSTANCE = null;

    /**
     * This synchronizes on ClientTokenProvider.class, the same monitor used by that class's
     * getInstance.
     */
    public final static CustomerAuthenticator getInstance(Context context) {
        if (INSTANCE == null)
            synchronized (ClientTokenProvider.class) {
                if (INSTANCE == null)
                    INSTANCE = new CustomerAuthenticator(context);
            }
        return INSTANCE;
    }

    private CustomerAuthenticator(Context context) {
        super(context);
        this.context = context;
        accountManagerWrapper = new AccountManagerWrapper(context);
    }

    /**
     * custom lock object to not have concurrent auth renewal requests with all tokens being replaced by the first one
     */
    private static final Object lock = new Object();

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // A single static lock serialises renewal across all threads, so parallel 401s cannot each
        // replace the token.
        synchronized (lock) {
            // When offline, this throws instead of renewing, so no stored token is removed.
            if (!Connectivity.isConnected(context))
                throw new UnknownHostException();

            CustomerToken oldToken = accountManagerWrapper.peekAuthToken();
            if (oldToken != null) {
                L.d("invalidating old token: " + oldToken.toString());
                // The old token is removed before the refresh. If refresh returns null, the
                // account is left without any token.
                accountManagerWrapper.removeToken();
            }

            // oldToken may be null here and is passed to refresh unchanged.
            CustomerToken newToken = accountManagerWrapper.refresh(oldToken);
            if (newToken != null) {
                accountManagerWrapper.saveToken(newToken);
                return response.request().newBuilder()
                        .header("Authorization", getCustomerTokenString(newToken))
                        .build();
            }
            L.d("token was null @authenticate");
            // Returning null tells OkHttp to stop retrying and hand the 401 response to the
            // caller.
            return null;
        }


    }

    /**
     * The header carries both tokens in the form "bearer <client token>;<customer token>".
     */
    private String getCustomerTokenString(CustomerToken token) throws IOException {
        return "bearer " + clientTokenProvider.getClientToken().accessToken
                + ";" + token.accessToken;
    }

}
