/*
 * Builds an alert dialog that tells the user about an inactive state, and returns it without
 * showing it. The dialog has three buttons. The neutral one opens a fixed web page, the negative
 * one opens the dialer prefilled with a fixed service number, and the positive one only dismisses.
 * Both outside actions start activities from the context given to the constructor.
 */
package at.billa.service.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import at.billa.international.czech.R;

/**
 * this class provides a dialog for informing user about inactive state
 *
 */
public class InActiveMemberManager {

	private Context context;

	public InActiveMemberManager(Context context) {
		this.context = context;
	}

	/**
	 * construct dialog
	 */
	public Dialog getInactivDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.inactive_member_dialog_title);
		builder.setMessage(R.string.inactive_member_dialog_message);

		builder.setNeutralButton(
			R.string.inactive_member_dialog_getcode, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					startBrowser();
					dialog.dismiss();
				}
			}
		);

		builder.setNegativeButton(
			R.string.inactive_member_dialog_callservice, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					callService();
					dialog.dismiss();
				}
			}
		);

		// Although its label is cancel, this is the positive button, and it does nothing but
		// dismiss.
		builder.setPositiveButton(
			R.string.inactive_member_dialog_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			}
		);

		AlertDialog alert = builder.create();
		alert.setOnShowListener(new UIUtils.OnShowListener(alert, null));
		return alert;
	}

	/**
	 * start phone dialer
	 */
	private void callService() {
		// ACTION_DIAL only fills in the number; the user still has to place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:0005550100"));
		context.startActivity(intent);
	}

	/**
	 * open website
	 */
	private void startBrowser() {
		Intent mPortfolioShowIntent = new Intent(Intent.ACTION_VIEW);
		mPortfolioShowIntent.setData(Uri.parse("https://www.shop.example/club/activation-code.aspx"));
		context.startActivity(mPortfolioShowIntent);
	}

}
