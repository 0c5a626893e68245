/*
 * Hosts paged shop-item search sections for one shopping list. newInstance stores the list in the
 * fragment arguments. onCreateView reads it back, builds the sections adapter and attaches it to
 * the pager and the toggle navigator. update forwards a searched name to the adapter and refreshes
 * the pages.
 */
package at.billa.service.fragment.shoppingList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import at.billa.international.czech.R;
import at.billa.service.domain.shoppinglist.model.ShoppingList;
import at.billa.service.fragment.UpdateableFragment;
import at.billa.service.view.ToggleTabViewPageNavigator;
import at.billa.service.view.adapter.ShopItemsSectionsPagerAdapter;

import java.util.List;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectView;

public class ShopItemSearchFragment extends Fragment implements UpdateableFragment {

	/**
	 * The adapter that provides the fragments for the sections.
	 */
	private ShopItemsSectionsPagerAdapter mSectionsPagerAdapter;

	/**
	 * The {@link ViewPager} that will host the section contents.
	 */
	@InjectView(id = R.id.pager)
	private ViewPager mViewPager;
	@InjectView(id = R.id.shops_item_lists_page_navigator)
	private ToggleTabViewPageNavigator toggleTabViewPageNavigator;

	/**
	 * Use this factory to create the fragment: onCreateView reads the arguments without a null
	 * check.
	 */
	public static Fragment newInstance(ShoppingList shoppingList) {
		ShopItemSearchFragment fragment = new ShopItemSearchFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("SHOPPING_LIST_KEY", shoppingList);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.view_shop_search_view, container, false);
		Injector.inject(root, this);

		final ShoppingList list = (ShoppingList) getArguments().get("SHOPPING_LIST_KEY");
		// Create the adapter that returns a fragment for each section.
		mSectionsPagerAdapter = new ShopItemsSectionsPagerAdapter(getChildFragmentManager(), list);

		// Set up the ViewPager with the sections adapter.
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// The navigator follows the pager, so its toggle tabs track the visible section.
		toggleTabViewPageNavigator.setViewPager(mViewPager);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void update(List list, Object... args) {
		final String searchedName = (String) args[0];

		mSectionsPagerAdapter.setSearchedName(searchedName);
		mSectionsPagerAdapter.notifyDataSetChanged();
	}

}
