/*
 * Adds a prepared set of shopping-list items to a list, guided by dialogs. start counts stored
 * lists. With none it goes straight to naming a new list; otherwise it offers a choice between a
 * new list and an existing one. Both paths end in addToList, which writes every item in one batch
 * through the item DAO and then shows a success or error toast. The constructor injects the
 * database helper, which every later step uses. Toasts appear only when the context is an
 * Activity.
 */
package at.billa.service.fragment.shoppingList;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import at.billa.international.czech.R;
import at.billa.service.database.OrmLiteDatabaseHelper;
import at.billa.service.domain.shoppinglist.model.ShoppingList;
import at.billa.service.domain.shoppinglist.model.ShoppingListShopItem;
import at.billa.service.utils.UIUtils;
import at.billa.service.view.FocusingEditText;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.util.L;

public class AddToShoppinglistDialog {

	private Context context;

	/**
	 * Each item is relinked to the target list and has its name changed in place before it is
	 * stored.
	 */
	private List<ShoppingListShopItem> items;

	@InjectDependency
	private OrmLiteDatabaseHelper helper;

	public AddToShoppinglistDialog(Context context, List<ShoppingListShopItem> items) {
		this.context = context;
		this.items = items;
		Injector.inject(context, this);
	}

	public void start() {
		try {
			// With zero lists there is nothing to pick, so the chooser is skipped.
			if(helper.getShoppingListDao().countOf() == 0) {
				showNewListDialog();
			} else {
				showChooserDialog();
			}
		} catch (SQLException e) {
			L.e(e);
			showError();
		}
	}

	public void showChooserDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.add_to_shoppinglist_title);
		// Positive button means a new list; the negative button opens the picker of existing
		// lists.
		dialogBuilder.setPositiveButton(R.string.add_to_shoppinglist_new_list, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showNewListDialog();
				dialog.dismiss();
			}
		});
		dialogBuilder.setNegativeButton(R.string.add_to_shoppinglist_choose_list, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showChooseListDialog();
				dialog.dismiss();
			}
		});
		AlertDialog dialog = dialogBuilder.create();
		dialog.setOnShowListener(new UIUtils.OnShowListener(dialog, null));
		dialog.show();
	}

	public void showNewListDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		final FocusingEditText input = new FocusingEditText(context);
		input.setHint(R.string.add_to_shoppinglist_name_hint);
		input.setPadding(25,25,25,25);
		alert.setView(input);

		alert.setTitle(R.string.add_to_shoppinglist_title);
		alert.setPositiveButton(R.string.general_add, null);
		final AlertDialog dialog = alert.create();
		dialog.show();

		// Listener set after show() so the dialog stays open when the name is missing
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an empty string is rejected; a name made of spaces passes.
				if(TextUtils.isEmpty(input.getText().toString())) {
					input.setError(context.getString(R.string.add_to_shoppinglist_missing_name));
				} else {
					addFromNewList(input.getText().toString());
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Renders each list by getName in a plain one-line row.
	 */
	private static final class ShoppingListAdapter extends ArrayAdapter<ShoppingList> {

		public ShoppingListAdapter(Context context, List<ShoppingList> data) {

			super(context, android.R.layout.simple_list_item_1, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = super.getView(position, convertView, parent);
			TextView textView = view.findViewById(android.R.id.text1);
			textView.setText(getItem(position).getName());
			return view;
		}
	}

	public void showChooseListDialog() {
		try {
			List<ShoppingList> data = helper.getShoppingListDao().queryForAll();
			final ShoppingListAdapter adapter = new ShoppingListAdapter(context, data);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.add_to_shoppinglist_title);
			// -1 preselects nothing. Tapping a row adds the items to that list at once and closes
			// the dialog.
			builder.setSingleChoiceItems(adapter, -1,  new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			            ShoppingList selectedItem = adapter.getItem(which);
			            addToList(selectedItem);
			            dialog.dismiss();
			        }
			    });
			builder.show();
		} catch (Exception e) {
			L.e(e);
			showError();
		}
	}

	private void addFromNewList(String name) {
		ShoppingList shoppingList = new ShoppingList(name, 1);
		addToList(shoppingList);
	}

	private void addToList(final ShoppingList list) {
		try {
			final Dao shoppingListItemDao = helper.getShoppingListItemDao();

			// All creates run as one batch. An exception inside it reaches the catch below, so the
			// success toast is skipped.
			shoppingListItemDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for(ShoppingListShopItem item : items) {
						// Colons are removed and newlines become spaces, so "Milk:\n1l" is stored
						// as "Milk 1l".
						String oldName = item.getShopItem().getName().replace(":", "");
						item.getShopItem().setName(oldName.replace("\n", " "));
						item.setShoppingList(list);
						shoppingListItemDao.create(item);
					}
					return null;
				}
			});
			showSuccess(list);
		} catch (Exception e) {
			L.e(e);
			showError();
		}
	}

	public void showSuccess(ShoppingList list) {
		// The count is 0 for a null or empty list. It selects the plural form, the list name fills
		// the message, and the text is parsed as HTML.
		int size = items != null && !items.isEmpty() ? items.size() : 0;

		if(context instanceof Activity) {
			Spanned string = Html.fromHtml(
					context.getResources().getQuantityString(R.plurals.add_to_shoppinglist_success, size, list.getName()));
			UIUtils.showToastCenter((Activity) context, string);
		}
	}

	private void showError() {
		if(context instanceof Activity) {
			UIUtils.showToastCenter((Activity) context, R.string.add_to_shoppinglist_error);
		}
	}
}
