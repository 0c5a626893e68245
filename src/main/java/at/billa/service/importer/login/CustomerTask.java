/*
 * Wraps customer-account backend calls as Bolts tasks, most of them run on the background
 * executor. They cover password and consent changes, fetching and saving the profile,
 * verification, data updates, plastic card status, card binaries and countries. A fetched customer
 * goes through saveCustomer, which converts it with CustomerConverter, stores the User through
 * LoginHelper and posts a login-state event. A conversion failure logs the user out.
 * updateCustomer and changeCommunication do part of their work on the calling thread.
 */
package at.billa.service.importer.login;

import android.content.Context;

import androidx.core.util.Pair;

import at.billa.service.importer.login.model.User;
import at.billa.service.importer.vtc.model.CardData;
import at.billa.service.webservices.Webkit.WebkitApiProvider;
import at.billa.service.webservices.biz.BizApiProvider;
import at.billa.service.webservices.consent.ConsentApiProvider;
import at.billa.service.webservices.general.AccountManagerWrapper;
import at.billa.service.webservices.general.InputCallable;
import at.service.rewe.authapi.model.CustomerToken;
import at.service.rewe.bizapi.model.Address;
import at.service.rewe.bizapi.model.CardOrderingStatusResponse;
import at.service.rewe.bizapi.model.ChangePasswordIn;
import at.service.rewe.bizapi.model.CommunicationSettingsModel;
import at.service.rewe.bizapi.model.Country;
import at.service.rewe.bizapi.model.Customer;
import at.service.rewe.bizapi.model.LoyaltyCardBinaryInfo;
import at.service.rewe.consent.model.ConfirmInput;
import at.service.rewe.webkit.model.CustomerVerifyResponse;

import bolts.Task;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.droidparts.bus.EventBus;
import org.droidparts.util.L;

import retrofit2.Response;

import timber.log.Timber;

public class CustomerTask {

    /**
     * The task's result is the API's boolean; any exception faults the task.
     */
    public Task<Boolean> changePassword(final Context context, final ChangePasswordIn input){
        return Task.callInBackground(() -> {
            BizApiProvider.ICustomersApi customerApi = BizApiProvider.getCustomerApi(context);
            return customerApi.changePassword(input);
        });
    }

    /**
     * Peeks the cached token without refreshing it and returns null when none is stored.
     */
    private String getAuthString(Context context) throws IOException {
        CustomerToken customerToken = new AccountManagerWrapper(context).peekAuthToken();
        if (customerToken == null) {
            L.e("client or customer token null");
            Timber.e(new Exception(customerToken == null ? "customerToken was null" : "customerToken is ok"));
            return null;
        } else {
            return customerToken.accessToken;
        }
    }

    /**
     * The confirmation string is built on the calling thread, and only the upload runs in the
     * background. A logged-in user is required, because getUser's result is dereferenced.
     */
    public Task<Boolean> changeCommunication(final Context context, final CommunicationSettingsModel communicationSettingsModel){
        try {
            getAuthString(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ConfirmInput confirmInput = new ConfirmInput();
        // The same timestamp is sent as a field and formatted into the string, so the two agree.
        Date confirmationTimestamp = new Date();
        confirmInput.confirmationTimestamp = confirmationTimestamp;
        User user = LoginHelper.getInstance(context).getUser();
        user.getUserNumber();
        String confirmationString = extractConfirmationString(communicationSettingsModel, user, confirmationTimestamp);
        confirmInput.confirmationString = confirmationString;
        return Task.callInBackground(() -> ConsentApiProvider.getConsentAPI(context).updateConsents(confirmInput));
    }

    /**
     * Layout: seven J/N consent flags, each followed by '#', then a fixed J#J#, the date as
     * dd.MM.yyyy in the device locale, '#', a fixed literal field, '#' and the email. With only
     * personal email allowed, the flag part reads J#N#N#N#N#N#N#J#J#.
     */
    private String extractConfirmationString(CommunicationSettingsModel model, User user, Date confirmationDate) {
        StringBuilder builder = new StringBuilder();
        builder.append(model.personalEmailAllowed ? "J#" : "N#");
        builder.append(model.personalMailAllowed ? "J#" : "N#");
        builder.append(model.personalSmsAllowed ? "J#" : "N#");
        builder.append(model.nonPersonalEmailAllowed ? "J#" : "N#");
        builder.append(model.nonPersonalMailAllowed ? "J#" : "N#");
        builder.append(model.nonPersonalSmsAllowed ? "J#" : "N#");
        builder.append(model.profilingAllowed ? "J#" : "N#");
        builder.append("J#J#");
        builder.append(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(confirmationDate)).append('#');
        builder.append("???").append('#');
        builder.append(user.getEmail());
        return builder.toString();
    }

    public Task<CommunicationSettingsModel> getCommunicationSettings(final Context context) {
        return Task.callInBackground(() -> {
            BizApiProvider.ICustomersApi customerApi = BizApiProvider.getCustomerApi(context);
            return customerApi.getCommunicationSettings();
        });
    }

    /**
     * Fire and forget: the saved user is not returned, and if the fetch throws, onSuccess is
     * skipped and no logout happens.
     */
    public void updateCustomerAsyncWithExistingAuthToken(final Context context) {
        Task.callInBackground(() -> {return getCustomer(context);}).onSuccess(customer ->
            saveCustomer(context, customer.getResult())
        );
    }

    /**
     * Blocks the caller on network I/O. Any failure logs the user out and returns null;
     * saveCustomer catches its own errors, so this catch mainly covers the fetch.
     */
    public User updateCustomer(final Context context, final String... credentials) throws IOException {
        try {
            Customer customer = getCustomer(context);
            return saveCustomer(context, customer);
        } catch (Throwable e) {
            LoginHelper.getInstance(context).logout();
            Timber.e(e);
            System.out.println(e.getCause());
            System.out.println(e.getMessage());
            System.out.println(e.getStackTrace());
            L.e(e);
            return null;
        }
    }

    /**
     * A null user, e.g. from an empty response body, is not stored, but the state-changed event is
     * still posted if someone is already logged in.
     */
    private User saveCustomer(final Context context, Customer customer) {
        try {
            CustomerConverter customerConverter = new CustomerConverter(context);
            User user = customerConverter.userFromApiCustomer(customer);
            if (user != null) {
                LoginHelper.getInstance(context).loginSuccessful(user);
                EventBus.postEvent("MESSAGE_LOGIN_STATE_CHANGED");
            } else if(LoginHelper.getInstance(context).getUser() != null) {
                EventBus.postEvent("MESSAGE_LOGIN_STATE_CHANGED");
            }
            return user;
        } catch (Throwable e) {
            LoginHelper.getInstance(context).logout();
            Timber.e(e);
            L.e(e);
            return null;
        }
    }

    /**
     * Returns the raw Customer even when saving failed, since saveCustomer swallows its errors.
     */
    public Task<Customer> updateAndGetCustomer(final Context context) {
        return Task.callInBackground(new InputCallable<Customer, Context>(context) {
            @Override
            protected Customer call(Context context) throws Exception {
                Customer customer = getCustomer(context);
                saveCustomer(context, customer);
                return customer;
            }
        });
    }

    public Task<CustomerVerifyResponse> verifyCustomerTask(final Context context, final String code, final String state) {
        return Task.callInBackground(new InputCallable<CustomerVerifyResponse, Context>(context) {
            @Override
            protected CustomerVerifyResponse call(Context context) throws Exception {
                return verifyCustomer(context, code, state);
            }
        });
    }

    private CustomerVerifyResponse verifyCustomer(Context context, String code, String state) throws IOException {
        boolean verifyRewe = true;
        // The third argument is always true here.
        Response<CustomerVerifyResponse> response = WebkitApiProvider.getCustomerApi(context).verifyCustomer(code, state, verifyRewe);
        if (response.body() != null) {
            return response.body();
        } else {
            // A response without a body has its error body parsed as the same type, so callers
            // still get the server's fields; the error body must then be present.
            Gson gson = new Gson();
            return gson.fromJson(response.errorBody().charStream(), CustomerVerifyResponse.class);
        }
    }

    /**
     * Two sequential calls, customer then first billing address; an empty address list faults the
     * task. The customer update stays applied even if the address call fails.
     */
    public Task<Boolean> changeCustomerData(Customer customer, Context context) {
        return Task.callInBackground(new InputCallable<Boolean, Pair<Customer, Context>>(Pair.create(customer, context)) {
            @Override
            protected Boolean call(Pair<Customer, Context> input) throws Exception {
                BizApiProvider.ICustomersApi customerApi = BizApiProvider.getCustomerApi(input.second);
                Customer updatedCustomer = customerApi.updateCustomer(input.first);
                Address address = customerApi.updateAddress(input.first.billingAddresses.get(0));
                // True only when both calls returned a non-null object.
                return updatedCustomer != null && address != null;
            }
        });
    }

    private Customer getCustomer(Context context) throws IOException {
        BizApiProvider.ICustomersApi customerApi = BizApiProvider.getCustomerApi(context);
        // Retrofit's body() is null for a non-2xx response, so callers may receive a null
        // customer.
        return customerApi.customersGet().body();
    }

    public Task<CardOrderingStatusResponse> getCustomersPlasticCardStatus(Context context) {
        return Task.callInBackground(() -> {
            BizApiProvider.ICustomersApi customerApi = BizApiProvider.getCustomerApi(context);
            // The task result is null when the status call is not successful.
            return customerApi.getCustomersPlasticCardStatus().body();
        });
    }

    public Task<CardOrderingStatusResponse> requestCustomersPlasticCard(Context context) throws IOException{
        return Task.callInBackground(() -> {
            return BizApiProvider.getCustomerApi(context).requestCustomersPlasticCard().body();
        });
    }


    public Task<List<CardData>> getBinaryCardData(final Context context) {
        return Task.callInBackground(new InputCallable<List<CardData>, Context>(context) {
            @Override
            public List<CardData> call(Context input) throws Exception {
                BizApiProvider.ICustomersApi api = BizApiProvider.getCustomerApi(input);
                Response<List<LoyaltyCardBinaryInfo>> listResponse = api.getLoyaltyCardBinaryInfos();
                // A non-success faults the task, with the error body's toString as the message.
                if (listResponse.isSuccessful()) {
                    List<LoyaltyCardBinaryInfo> result = listResponse.body();
                    CustomerConverter customerConverter= new CustomerConverter(input);
                    return customerConverter.cardDataFromApiLoyaltyCardInfo(result);
                } else {
                    throw new Exception(listResponse.errorBody().toString());
                }
            }
        });
    }

    public Task<List<Country>> getCountries(final Context context) {
        return Task.callInBackground(new InputCallable<List<Country>, Context>(context) {
            @Override
            protected List<Country> call(Context context) throws Exception {
                // Country list from the misc API, fetched on the background executor.
                return BizApiProvider.getMiscApi(context).getCountryList();
            }
        });
    }
}
