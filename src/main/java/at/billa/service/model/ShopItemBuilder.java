/*
 * Moves shopping-list entries between screens inside an Android Bundle. wrapItems turns each
 * ShoppingListAddable into a ShoppingListShopItem that carries only name, type and image URL, then
 * stores the whole list as one Serializable under a fixed key. unWrapItems reads that same key
 * back. The single shared instance is created eagerly and holds no state, so calls can come in any
 * order.
 */
package at.billa.service.model;

import android.os.Bundle;

import at.billa.service.domain.shoppinglist.model.ShopItem;
import at.billa.service.domain.shoppinglist.model.ShoppingListAddable;
import at.billa.service.domain.shoppinglist.model.ShoppingListShopItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Transport model objects
 *
 */
public class ShopItemBuilder {

	private static ShopItemBuilder ourInstance = new ShopItemBuilder();

	public static ShopItemBuilder getInstance() {
		return ourInstance;
	}

	private ShopItemBuilder() {
	}

	@SuppressWarnings("unchecked")
	public List<ShoppingListShopItem> unWrapItems(Bundle b) {
		// Returns null when the bundle lacks the key; the unchecked cast assumes wrapItems put the
		// value there.
		return (List<ShoppingListShopItem>) b.getSerializable("BUNDLE_EXTRA_DATA");
	}

	public Bundle wrapItems(ShoppingListAddable obj) {
		// One item is wrapped in a one-element list so both overloads produce the same bundle
		// layout.
		List<ShoppingListAddable> objs = new ArrayList<>(1);
		objs.add(obj);
		return wrapItems(objs);
	}

	public Bundle wrapItems(List<ShoppingListAddable> objs) {
		List<ShoppingListShopItem> shopItems = getItems(objs);
		Bundle b = new Bundle();
		b.putSerializable("BUNDLE_EXTRA_DATA", (Serializable) shopItems);
		return b;
	}

	private List<ShoppingListShopItem> getItems(List<ShoppingListAddable> objs) {
		List<ShoppingListShopItem> models = new ArrayList<>(objs.size());
		for (ShoppingListAddable obj : objs) {
			ShopItem shopItem = new ShopItem(obj.getName(), obj.getType());
			// Only the shop item and image URL are filled in; the other three constructor
			// arguments are null.
			ShoppingListShopItem shoppingListShopItem = new ShoppingListShopItem(
					null, shopItem, null, null, obj.getImageUrl());
			models.add(shoppingListShopItem);
		}
		return models;
	}

}
