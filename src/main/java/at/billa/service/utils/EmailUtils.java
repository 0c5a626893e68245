/*
 * Shares a shopping list by email. sendEmail builds an HTML ACTION_SEND intent; its subject is a
 * localized prefix plus the list name, and createGroceriesBody supplies its body. It wraps the
 * intent in a chooser and tries to start it at once. The chooser is returned either way, so a
 * caller can start it itself.
 */
package at.billa.service.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AndroidRuntimeException;

import at.billa.international.czech.R;
import at.billa.service.domain.shoppinglist.model.ShoppingListShopItem;

import java.util.List;

import org.droidparts.util.L;

public class EmailUtils {

	public static Intent sendEmail(Context context, String fileListName, List<ShoppingListShopItem> listShopItems) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/html");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
		emailIntent.putExtra(
			android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.helper_grocerymailer_subject) + " "
				+ fileListName
		);
		emailIntent.putExtra(
			android.content.Intent.EXTRA_TEXT, Html.fromHtml(createGroceriesBody(context, fileListName, listShopItems))
		);
		Intent choose = Intent
			.createChooser(emailIntent, context.getString(R.string.helper_grocerymailer_email));
		if (choose != null) {
			try {
				context.startActivity(choose);
			}
			catch (AndroidRuntimeException are) {
				L.i(
					" Calling startActivity() from outside of an Activity" + are
						.getMessage()
				);
			}
		}
		return choose;
	}

	private static String createGroceriesBody(Context context, String fileListName, List<ShoppingListShopItem> listShopItems) {
		StringBuilder sbBody = new StringBuilder();
		// A null or empty list yields an empty body, with no heading either.
		if (listShopItems != null && !listShopItems.isEmpty()) {

			sbBody.append(context.getString(R.string.helper_grocerymailer_ekl));
			sbBody.append(": ");

			sbBody.append(fileListName);
			sbBody.append("<br/><br/>");
			sbBody.append(context.getString(R.string.helper_grocerymailer_entries));
			sbBody.append(":<br/><br/>");

			for (ShoppingListShopItem item : listShopItems) {
				sbBody.append("* ");

				// The amount is printed only when it is non-empty. Amount 2 kg with name Milk
				// gives "* 2 kg Milk<br/>", and no amount gives "* Milk<br/>".
				if (item.getAmount() != null && item.getAmount().length() > 0) {
					sbBody.append(item.getAmount());
					sbBody.append(" ");
				}
				sbBody.append(item.getShopItem().getName()).append("<br/>");
			}
		}
		return sbBody.toString();
	}
}
