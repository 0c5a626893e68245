package at.billa.service.view.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;

/**
 * Base of the voucher list rows (section headers and vouchers), rooted at the row's view.
 */
public class VoucherViewHolder extends RecyclerView.ViewHolder {

    public final View root;

    protected VoucherViewHolder(View itemView) {
        super(itemView);
        root = itemView;
    }

    /** Called before the adapter casts the holder to its row kind; rows need no preparation. */
    public void cast() {
    }

    /** A section header of the voucher list. */
    public static class VoucherHeaderViewHolder extends VoucherViewHolder {

        public final TextView campaignText;

        public VoucherHeaderViewHolder(View itemView) {
            super(itemView);
            campaignText = itemView.findViewById(R.id.voucher_header_tv_text);
        }
    }

    /** A voucher row: image, title, category, percentage and validity. */
    public static class VoucherItemViewHolder extends VoucherViewHolder {

        public final ImageView image;
        public final TextView title;
        public final TextView category;
        public final TextView percentage;
        public final TextView validity;

        public VoucherItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.voucher_item_iv_image);
            title = itemView.findViewById(R.id.voucher_item_tv_title);
            category = itemView.findViewById(R.id.voucher_item_tv_category);
            percentage = itemView.findViewById(R.id.voucher_item_tv_percentage);
            validity = itemView.findViewById(R.id.voucher_item_tv_validity);
        }
    }
}
