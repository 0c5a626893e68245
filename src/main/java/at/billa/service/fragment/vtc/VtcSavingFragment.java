/*
 * Shows the savings value stored by the importer in a label and value layout. The value is read
 * once, when the view is created, and an absent savings row leaves the value text empty.
 */
package at.billa.service.fragment.vtc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.billa.international.czech.R;
import at.billa.service.importer.vtc.VtcDataEntityManager;
import at.billa.service.importer.vtc.model.Savings;

/**
 * What the customer has saved with the club, as last imported.
 */
public class VtcSavingFragment extends VtcFragment {

    @Override
    protected String getTitle() {
        return getString(R.string.vtc_savings_label);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vtc_value, container, false);
        // Read when the view is built, so a later import shows only after the view is created
        // again.
        Savings savings = new VtcDataEntityManager(requireContext()).getSavingsData();
        ((TextView) view.findViewById(R.id.vtc_value_tv_label)).setText(R.string.vtc_savings_label);
        ((TextView) view.findViewById(R.id.vtc_value_tv_value)).setText(savings == null ? null : savings.getValue());
        return view;
    }
}
