/*
 * Shows the logged-in user's loyalty points in the shared value layout, read once from the stored
 * user when the view is created; the title string also serves as the label.
 */
package at.billa.service.fragment.vtc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.billa.international.czech.R;
import at.billa.service.importer.login.LoginHelper;
import at.billa.service.importer.login.model.User;

/**
 * The customer's loyalty points.
 */
public class VtcLoyaltyPointsFragment extends VtcFragment {

    @Override
    protected String getTitle() {
        return getString(R.string.vtc_points_label);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vtc_value, container, false);
        // With no stored user the value stays empty; the points are not refreshed until the view
        // is created again.
        User user = LoginHelper.getInstance(requireContext()).getUser();
        ((TextView) view.findViewById(R.id.vtc_value_tv_label)).setText(R.string.vtc_points_label);
        ((TextView) view.findViewById(R.id.vtc_value_tv_value)).setText(user == null ? null : user.getPoints());
        return view;
    }
}
