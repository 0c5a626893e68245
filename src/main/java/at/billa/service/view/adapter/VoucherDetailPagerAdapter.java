/*
 * Binds a pager of voucher detail pages, one page per entry of the data source's flattened voucher
 * list. Each page gets a promotion image, a discount badge, a barcode image, a category line,
 * validity text and a headline. Image paths made only of digits go to CmsImageLoader; any other
 * non-empty path is loaded with Picasso. Tapping a barcode is passed to the listener from
 * setListener, which should be set before barcodes are tapped because the click handler calls it
 * directly.
 */
package at.billa.service.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;
import at.billa.service.importer.vtc.model.Voucher;
import at.billa.service.utils.CmsImageLoader;
import at.billa.service.view.viewHolders.VoucherDetailViewHolder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class VoucherDetailPagerAdapter extends RecyclerView.Adapter<VoucherDetailViewHolder> {

    private final Context context;
    /**
     * Used only for image paths that are all digits.
     */
    private CmsImageLoader cmsImageLoader;
    private Picasso picasso;
    private VoucherAdapterDataSource dataSource;
    private OnVoucherItemBarcodeClickListener listener;

    public VoucherDetailPagerAdapter(Context context){
        this.context = context;
        cmsImageLoader = new CmsImageLoader(context);
        picasso = Picasso.get();
        // Starts with its own data source so dataSource is never null and getItemCount works
        // before setDataSource is called.
        dataSource = new VoucherAdapterDataSource();
    }

    public void setDataSource(VoucherAdapterDataSource dataSource) {
        // A null source is ignored and the previous one is kept. Nothing is redrawn here, so the
        // caller has to notify the adapter after swapping.
        if (dataSource == null) {
            return;
        }
        this.dataSource = dataSource;
    }

    @Override
    public VoucherDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.voucher_detail_item;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the page view itself.
        View view = inflater.inflate(layoutId, parent, false);
        return new VoucherDetailViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Must use the same flattened list that onBindViewHolder indexes, or positions would go
        // out of range.
        return dataSource.getFlattenedData().size();
    }

    public void setListener(OnVoucherItemBarcodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(VoucherDetailViewHolder holder, int position) {
        Voucher voucher = dataSource.getFlattenedData().get(position);

        // Returning early leaves a recycled holder showing whatever it was last bound to.
        if (voucher == null) {
            return;
        }

        String promotionPath = voucher.getPromotionImagePath();
        // A null or empty path shows the placeholder. A path such as "4711" goes to
        // cmsImageLoader, while a URL path goes to Picasso with the same placeholder.
        if (!TextUtils.isEmpty(promotionPath)) {
            if (TextUtils.isDigitsOnly(promotionPath)) {
                cmsImageLoader.loadImage(holder.imageView, promotionPath);
            } else {
                RequestCreator creator = picasso.load(promotionPath);
                creator.placeholder(R.drawable.details_promo_placeholder);
                creator.into(holder.imageView);
            }
        } else {
            holder.imageView.setImageResource(R.drawable.details_promo_placeholder);
        }

        int discountPercentage = voucher.getDiscountPercentage();
        // Zero hides the badge with GONE so it takes no space; 25 is shown as "-25%".
        if (discountPercentage == 0) {
            holder.percentageLabel.setVisibility(View.GONE);
        } else {
            String percentageText = String.format("-%d%%",
                    voucher.getDiscountPercentage());
            holder.percentageLabel.setVisibility(View.VISIBLE);
            holder.percentageLabel.setText(percentageText);
        }

        String topText;
        String imagePath = voucher.getImagePath();
        if (!TextUtils.isEmpty(imagePath)) {
            if (TextUtils.isDigitsOnly(imagePath)) {
                cmsImageLoader.loadImage(holder.barcodeImage, imagePath);
            } else {
                picasso.load(imagePath).into(holder.barcodeImage);
            }
            // The barcode is clickable only when it has an image path, and the click reports this
            // page's voucher.
            holder.barcodeImage.setOnClickListener(v -> listener.onBarcodeClick(voucher));
        } else {
            // Cancelling the pending Picasso request stops an older load from filling a recycled
            // holder later; the image and click handler are cleared as well.
            picasso.cancelRequest(holder.barcodeImage);
            holder.barcodeImage.setImageDrawable(null);
            holder.barcodeImage.setOnClickListener(null);
        }

        topText = voucher.getCategoryCompat();
        if (topText == null) {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // between pages.
            holder.categoryLabel.setVisibility(View.INVISIBLE);
        } else {
            holder.categoryLabel.setVisibility(View.VISIBLE);
            holder.categoryLabel.setText(topText);
        }

        CharSequence validText = dataSource.getValidText(context, voucher);
        holder.validityLabel.setText(validText);
        holder.titleLabel.setText(voucher.getHeadline());
    }


    public interface OnVoucherItemBarcodeClickListener {
        void onBarcodeClick(Voucher voucher);
    }
}
