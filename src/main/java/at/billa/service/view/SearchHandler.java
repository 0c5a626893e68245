/*
 * Drives the collapsible search field inside a toolbar. The search icon and focus on the text
 * field expand it and hide the title. The close button, or losing focus with an empty query,
 * collapses it and restores the title and icon. Callers plug in a query listener and Runnables
 * that run after the search button is tapped, after focus expands the field, and after a closing
 * collapse. The toolbar must contain the search view and button ids, since setup looks them up in
 * the constructor.
 */
package at.billa.service.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import at.billa.international.czech.R;

import org.droidparts.util.ui.ViewUtils;

public class SearchHandler {

    private View title;
    private ImageView closeButton;
    private ImageView searchButton;
    private SearchView searchBar;
    private SearchView.OnQueryTextListener listener;
    private Toolbar toolbar;
    private Runnable closeAction;
    private Runnable searchAutoCompleteAction;
    private Runnable searchButtonAction;
    private Runnable openAction;

    public SearchHandler(Toolbar toolbar, View title) {
        this.toolbar = toolbar;
        this.title = title;

        setupSearchBar();
    }

    private void setupSearchBar() {
        searchBar = (SearchView) ViewUtils.findViewById(toolbar, R.id.toolbar_sv_search);
        searchBar.setFocusable(true);
        closeButton = (ImageView) searchBar.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchBar.onActionViewCollapsed();
                hideSearch(true);
            }
        });
        // The listener is still null while the constructor runs; setListener attaches the real one
        // later.
        searchBar.setOnQueryTextListener(listener);
        final SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchBar.findViewById(R.id.search_src_text);
        searchAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus with text still entered keeps the field open; gaining focus while
                // the bar is hidden expands it as the search button would.
                if (!hasFocus && TextUtils.isEmpty(searchBar.getQuery())) {
                    hideSearch(true);
                } else if (searchBar.getVisibility() != View.VISIBLE) {
                    showSearch();
                    searchAutoComplete.requestFocus();
                    runAction(searchAutoCompleteAction);
                }
            }
        });

        searchButton = (ImageView) ViewUtils.findViewById(toolbar, R.id.toolbar_iv_search);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch();
                searchAutoComplete.requestFocus();
                runAction(searchButtonAction);
            }
        });
    }

    /**
     * Targets the container around the search view, and does nothing when the toolbar or container
     * is missing.
     */
    public void setBarVisibility(int visibility) {
        ViewGroup toolbar = this.toolbar;
        if (toolbar != null) {
            View searchBar = toolbar.findViewById(R.id.toolbar_search_container);
            if (searchBar != null) {
                searchBar.setVisibility(visibility);
            }
        }
    }

    public String getQuery() {
        return searchBar.getQuery().toString();
    }

    /**
     * A null or empty query is ignored. A non-empty one expands the bar, submits it and also calls
     * onQueryTextChange directly, so setListener must have been called first.
     */
    public void setQuery(String query) {
        if (!TextUtils.isEmpty(query)) {
            showSearch();
            searchBar.setQuery(query, true);
            listener.onQueryTextChange(query);
        }
    }

    public void showSearch() {
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        searchButton.setVisibility(View.GONE);
        searchBar.setVisibility(View.VISIBLE);
        searchBar.requestFocusFromTouch();
        searchBar.requestFocus();
        searchBar.onActionViewExpanded();
        closeButton.setVisibility(View.VISIBLE);

        runAction(openAction);
    }

    /**
     * With true, collapsing the action view clears the query and closeAction runs; with false only
     * focus is dropped, so the typed text and any result it produced stay and no close callback
     * fires.
     */
    public void hideSearch(boolean runCloseAction) {
        if (title != null) {
            title.setVisibility(View.VISIBLE);
        }
        if (runCloseAction) {
            searchBar.onActionViewCollapsed();
        } else {
            searchBar.clearFocus();
        }
        searchBar.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        if (runCloseAction) {
            runAction(closeAction);
        }
    }

    public void setListener(SearchView.OnQueryTextListener listener) {
        this.listener = listener;
        if (searchBar != null) {
            searchBar.setOnQueryTextListener(listener);
        }
    }

    public void setSearchAutoCompleteAction(Runnable searchAutoCompleteAction) {
        this.searchAutoCompleteAction = searchAutoCompleteAction;
    }

    public void setSearchButtonAction(Runnable searchButtonAction) {
        this.searchButtonAction = searchButtonAction;
    }

    public void setCloseAction(Runnable closeAction) {
        this.closeAction = closeAction;
    }

    /**
     * Every hook is optional, so unset Runnables are skipped.
     */
    private void runAction(Runnable action) {
        if (action != null) {
            action.run();
        }
    }
}
