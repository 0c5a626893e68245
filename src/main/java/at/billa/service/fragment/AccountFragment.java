/*
 * Shows and edits the logged-in customer's account. onCreateView fills the country spinner from
 * the local country table and builds three section helpers over the layout. onViewCreated then
 * starts two background loads: the customer record and, after the consent texts are imported, the
 * communication settings. Each result is applied on the UI thread only while the fragment is still
 * attached. The customer field and the settingsLoaded flag record which loads finished, and save
 * uses them to choose which requests to run together before it shows one toast for the combined
 * outcome.
 */
package at.billa.service.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.billa.international.czech.R;
import at.billa.service.database.OrmLiteDatabaseHelper;
import at.billa.service.importer.communicationSettings.CommunicationSettingsImporterKt;
import at.billa.service.importer.communicationSettings.model.CommunicationSettings;
import at.billa.service.importer.login.CustomerTask;
import at.billa.service.importer.vtc.model.Country;
import at.billa.service.tracking.FirebaseTracker;
import at.service.rewe.bizapi.model.ChangePasswordIn;
import at.service.rewe.bizapi.model.Customer;

import bolts.Task;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.droidparts.util.L;

/**
 * The logged-in customer's account: personal data with address, communication settings (one row
 * per CMS consent text, its consents listed comma-separated) and password. Save sends each part
 * that was loaded; the password only when a new one is typed twice alike.
 */
public class AccountFragment extends TrackingFragment {

    private ChangeUserData userData;
    private ChangeCommunication communication;
    private ChangePassword password;
    /**
     * Null until the customer load succeeds; while it is null, save does not send personal data.
     */
    private Customer customer;
    /**
     * Becomes true only after the consent rows were built and filled, so save never collects
     * settings from an empty container.
     */
    private boolean settingsLoaded;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        Spinner country = view.findViewById(R.id.account_edit_country);
        // getCountries returns an empty list on a database error, which leaves the spinner empty.
        ArrayList<Country> countries = getCountries(inflater.getContext());
        List<String> names = new ArrayList<>();
        for (Country c : countries) {
            names.add(c.countryName);
        }
        // The Country objects ride along as the spinner's tag; index i of names matches index i of
        // this list, so a selected position maps straight back to its Country.
        country.setTag(countries);
        country.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_spinner_item, names));
        userData = new ChangeUserData(view);
        communication = new ChangeCommunication(view);
        password = new ChangePassword(view);
        view.findViewById(R.id.account_btn_save).setOnClickListener(v -> save());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        // The load can finish after the user has left, so isAdded guards the view update; customer
        // is still stored either way.
        new CustomerTask().updateAndGetCustomer(context).onSuccess(task -> {
            customer = task.getResult();
            if (customer != null && isAdded()) {
                userData.showUserData(customer);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
        // continueWithTask runs the settings fetch whether the consent import succeeded or failed,
        // so the rows are then built from whatever texts the database holds.
        CommunicationSettingsImporterKt.importConsent(context).continueWithTask(
                t -> new CustomerTask().getCommunicationSettings(context)).onSuccess(task -> {
            if (isAdded() && task.getResult() != null) {
                // Rows are built before update is called and before the flag is set, so save only
                // sees settingsLoaded once the boxes exist.
                addConsentRows();
                communication.update(task.getResult());
                settingsLoaded = true;
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** Back is not handled here. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        password.dispose();
        super.onDestroyView();
    }

    @Override
    protected void onTrackPageView() {
        FirebaseTracker.getInstance(getContext()).TrackScreen("Account", getClass().getSimpleName());
    }

    private void save() {
        // The application context is used so requests that finish after the fragment is gone do
        // not depend on it.
        Context context = requireContext().getApplicationContext();
        CustomerTask task = new CustomerTask();
        List<Task<Boolean>> saves = new ArrayList<>();
        if (customer != null) {
            saves.add(task.changeCustomerData(userData.collectUserData(), context));
        }
        if (settingsLoaded) {
            saves.add(task.changeCommunication(context, communication.collectSettings()));
        }
        ChangePasswordIn passwordIn = password.collectPassword();
        // An empty or missing new password means no password change; a typed one that fails
        // pwValid is left out without notice while the other parts still save.
        if (passwordIn.newPassword != null && !passwordIn.newPassword.isEmpty() && password.pwValid()) {
            saves.add(task.changePassword(context, passwordIn));
        }
        // whenAllResult faults if any request faults; with an empty list it completes at once with
        // no results, so a press with nothing loaded shows the saved toast.
        Task.whenAllResult(saves).continueWith(t -> {
            // Success needs no fault and no request answering false; for example results [true,
            // false] give account_not_saved, while a fault gives network_error. The faulted check
            // comes first, so getResult is not read on a faulted task.
            boolean ok = !t.isFaulted() && !t.getResult().contains(Boolean.FALSE);
            if (isAdded()) {
                Toast.makeText(getContext(), ok ? R.string.account_saved
                        : t.isFaulted() ? R.string.network_error : R.string.account_not_saved, Toast.LENGTH_SHORT).show();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    // One row per stored consent text: the text, then a box standing for its consents.
    private void addConsentRows() {
        // Existing rows are removed first so a repeated load does not duplicate them.
        ViewGroup container = requireView().findViewById(R.id.communication_settings_container);
        container.removeAllViews();
        try {
            for (CommunicationSettings settings : getHelper(requireContext()).getCommunicationSettingsDao().queryForAll()) {
                ConstraintLayout row = (ConstraintLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.view_communication_setting, container, false);
                ((TextView) row.getChildAt(0)).setText(settings.getText());
                CheckBox box = (CheckBox) row.getChildAt(1);
                // The consents string is split at commas and each part trimmed; " a, b" gives keys
                // [a, b] with values [false, false], and a null string gives no keys.
                ArrayList<String> keys = new ArrayList<>(Arrays.asList(
                        settings.getConsentsString() == null ? new String[0] : settings.getConsentsString().split(",")));
                ArrayList<Boolean> values = new ArrayList<>();
                for (int i = 0; i < keys.size(); i++) {
                    keys.set(i, keys.get(i).trim());
                    values.add(false);
                }
                // Keys and flags are stored as an index-aligned Pair on the box; every flag starts
                // false, whatever the box shows.
                box.setTag(new kotlin.Pair<>(keys, values));
                // One box drives all consents of its text: checking sets every flag true and
                // unchecking sets every flag false. The list is changed in place, so the Pair in
                // the tag sees the change.
                box.setOnCheckedChangeListener((b, checked) -> {
                    for (int i = 0; i < values.size(); i++) {
                        values.set(i, checked);
                    }
                });
                container.addView(row);
            }
        } catch (java.sql.SQLException e) {
            L.e(e);
        }
    }

    private ArrayList<Country> getCountries(Context context) {
        try {
            // Copies the query result into an ArrayList for the spinner tag.
            return new ArrayList<>(getHelper(context).getCountryDAO().queryForAll());
        } catch (java.sql.SQLException e) {
            L.e(e);
            return new ArrayList<>();
        }
    }

    /**
     * Each call asks OpenHelperManager for the shared helper instance.
     */
    private static OrmLiteDatabaseHelper getHelper(Context context) {
        return OpenHelperManager.getHelper(context, OrmLiteDatabaseHelper.class);
    }
}
