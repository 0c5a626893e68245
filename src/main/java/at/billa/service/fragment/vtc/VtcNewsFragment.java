/*
 * Lists the club's advantages from Config's news data in a plain ListView built in code, without a
 * layout file.
 */
package at.billa.service.fragment.vtc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import at.billa.international.czech.R;
import at.billa.service.config.Config;
import at.billa.service.view.adapter.NewsListAdapter;

/**
 * The club's advantages, from the CMS configuration.
 */
public class VtcNewsFragment extends VtcFragment {

    @Override
    protected String getTitle() {
        return getString(R.string.vtc_advantages_label);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        // The data is read once per view creation, from a new Config built on the inflater's
        // context.
        list.setAdapter(new NewsListAdapter(inflater.getContext(), new Config(inflater.getContext()).getNewsData()));
        return list;
    }
}
