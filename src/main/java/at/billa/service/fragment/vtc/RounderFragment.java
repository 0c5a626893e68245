/*
 * Shows the user's round-up total and a switch for permanent round-up. Flipping the switch sends
 * the new state to the server. On success the stored user is updated; on failure the switch is
 * flipped back and a network-error toast appears. The reverting flag stops that flip-back from
 * sending a second request.
 */
package at.billa.service.fragment.vtc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import at.billa.international.czech.R;
import at.billa.service.importer.login.LoginHelper;
import at.billa.service.importer.login.model.User;
import at.billa.service.importer.vtc.task.VtcImportTask;

import bolts.Task;

/**
 * The round-up collected so far, and the switch for permanent round-up, which the server keeps.
 */
public class RounderFragment extends VtcFragment {

    /**
     * True only while the listener itself resets the switch after a failed save.
     */
    private boolean reverting;

    @Override
    protected String getTitle() {
        return getString(R.string.vtc_rounder_label);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vtc_value, container, false);
        User user = LoginHelper.getInstance(requireContext()).getUser();
        ((TextView) view.findViewById(R.id.vtc_value_tv_label)).setText(R.string.vtc_rounder_label);
        ((TextView) view.findViewById(R.id.vtc_value_tv_value)).setText(user == null ? null : String.valueOf(user.getRounderInfo()));
        SwitchCompat permanent = view.findViewById(R.id.vtc_value_sw_permanent);
        permanent.setVisibility(View.VISIBLE);
        // The switch is set before the listener is attached, so showing the stored state sends
        // nothing; it stays unchecked when no user is stored.
        permanent.setChecked(user != null && user.isUsePermanentRound());
        permanent.setOnCheckedChangeListener((b, checked) -> {
                if (reverting) {
                    return;
                }
                new VtcImportTask(requireContext()).changePermanentRounderState(checked).continueWith(t -> {
                    // Only an explicit true counts as saved; a fault, null or false all revert the
                    // switch.
                    boolean saved = !t.isFaulted() && Boolean.TRUE.equals(t.getResult());
                    if (saved) {
                        LoginHelper.getInstance(b.getContext()).updateUsePermanentRound(checked);
                    } else {
                        // setChecked calls the listener synchronously, so the flag must be raised
                        // around the call to skip the request that call would trigger.
                        reverting = true;
                        b.setChecked(!checked);
                        reverting = false;
                        Toast.makeText(b.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
        });
        return view;
    }
}
