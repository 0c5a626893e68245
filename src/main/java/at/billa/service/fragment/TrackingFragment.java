/*
 * Base fragment whose onResume calls the empty onTrackPageView hook before super.onResume.
 */
package at.billa.service.fragment;

import androidx.fragment.app.Fragment;

public class TrackingFragment extends Fragment
{
    protected void onTrackPageView()
    {
    }

    @Override
    public void onResume()
    {
        onTrackPageView();
        super.onResume();
    }
}
