/*
 * Keeps the image, barcode and four text views of one voucher detail page, found by id in the
 * page's view when the holder is built. Binding a page then reuses these fields instead of
 * searching the view tree.
 */
package at.billa.service.view.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;

/**
 * One page of the voucher details pager.
 */
public class VoucherDetailViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;
    public final ImageView barcodeImage;
    public final TextView percentageLabel;
    public final TextView categoryLabel;
    public final TextView validityLabel;
    public final TextView titleLabel;

    /**
     * findViewById returns null for an id the inflated layout lacks, so all six fields are set
     * only when the page layout holds all six ids.
     */
    public VoucherDetailViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.voucher_detail_iv_image);
        barcodeImage = itemView.findViewById(R.id.voucher_detail_iv_barcode);
        percentageLabel = itemView.findViewById(R.id.voucher_detail_tv_percentage);
        categoryLabel = itemView.findViewById(R.id.voucher_detail_tv_category);
        validityLabel = itemView.findViewById(R.id.voucher_detail_tv_validity);
        titleLabel = itemView.findViewById(R.id.voucher_detail_tv_title);
    }
}
