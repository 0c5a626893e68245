/*
 * Shows vouchers as a sectioned list, with one header per key of the data source's
 * filtered-or-original map and one row per voucher in that key's list. Section count, item counts,
 * headers and rows all read that same map, so filterForCategories changes every one of them at
 * once and then redraws everything. A header shows its key as a plural string with the voucher
 * count. A row click reports a running position counted across all sections, not the position
 * within its section.
 */
package at.billa.service.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.billa.international.czech.R;
import at.billa.service.importer.vtc.model.Voucher;
import at.billa.service.utils.CmsImageLoader;
import at.billa.service.view.viewHolders.VoucherViewHolder;
import at.billa.service.view.viewHolders.VoucherViewHolder.VoucherHeaderViewHolder;
import at.billa.service.view.viewHolders.VoucherViewHolder.VoucherItemViewHolder;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;
import java.util.Map;

public class VoucherRecycleAdapter extends SectionedRecyclerViewAdapter<VoucherViewHolder> {

    private final CmsImageLoader cmsImageLoader;
    private final Picasso picasso;
    private final Context context;

    /**
     * Replaced through setDataSource. Its filtered-or-original map is the single source for
     * sections and rows.
     */
    private VoucherAdapterDataSource dataSource;

    private OnVoucherItemClickListener listener;

    public VoucherRecycleAdapter(Context context) {
        this.context = context;
        cmsImageLoader = new CmsImageLoader(context);
        picasso = Picasso.get();
        // A default source keeps dataSource non-null before setDataSource is called.
        this.dataSource = new VoucherAdapterDataSource();
    }

    public void setDataSource(VoucherAdapterDataSource dataSource) {
        // A null source is ignored, so the current one stays in use.
        if (dataSource == null) {
            return;
        }
        this.dataSource = dataSource;
    }

    public void filterForCategories(List<String> categories) {
        dataSource.filterForCategories(categories);
        // Sections can appear, vanish or change size after filtering, so the whole list is
        // redrawn.
        notifyDataSetChanged();
    }

    @Override
    public VoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        // VIEW_TYPE_ITEM comes from the sectioned adapter; any other view type is inflated as a
        // header.
        if (viewType == VIEW_TYPE_ITEM) {
            layoutId = R.layout.voucher_item_alt;
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);
            return new VoucherItemViewHolder(v);
        } else {
            layoutId = R.layout.voucher_header_alt;
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);
            return new VoucherHeaderViewHolder(v);
        }
    }

    @Override
    public void onBindHeaderViewHolder(VoucherViewHolder holder, int section, boolean expanded) {
        holder.cast();

        VoucherHeaderViewHolder headerViewHolder = (VoucherHeaderViewHolder) holder;
        headerViewHolder.campaignText.setText(getHeaderText(section));
        // The tag stores the section index on the header view.
        headerViewHolder.root.setTag(section);
    }

    public void setListener(OnVoucherItemClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(VoucherViewHolder holderRaw, int section, int relativePosition, int absolutePosition) {
        holderRaw.cast();
        VoucherItemViewHolder holder = (VoucherItemViewHolder) holderRaw;
        Voucher voucher = dataSource.getFilteredDataOrOriginal().getValue(section).get(relativePosition);

        // The flat index is the sum of the sizes of all earlier sections plus relativePosition,
        // with headers not counted. For sections of sizes 3 and 2, section 1 at relativePosition 1
        // gives 3 + 1 = 4.
        int position = 0;
        for (int i = 0; i < section; ++i) {
            position += dataSource.getFilteredDataOrOriginal().getValue(i).size();
        }
        position += relativePosition;

        holder.root.setTag(position);
        // The lambda needs an effectively final copy of the computed position.
        int pos = position;
        holder.root.setOnClickListener((v) -> listener.onVoucherItemClick(pos));

        String campaignText = voucher.getCampaignText();
        String topText = null;
        if (!TextUtils.isEmpty(campaignText)) {
            // Text such as "Weekend: Coffee" is split at ": ". The part before it becomes the top
            // line unless the voucher has a category, and the part after it becomes the title.
            // With "A: B: C" only "B" is used as the title.
            String[] splitPromoBarText = campaignText.split(": ");
            if (splitPromoBarText.length > 1) {
                topText = TextUtils.isEmpty(voucher.getCategory())
                        ? splitPromoBarText[0]
                        : voucher.getCategory();
                holder.title.setText(splitPromoBarText[1]);
            } else {
                // Without the separator the whole text is the title and the category is the top
                // line, which is hidden if the category is null.
                topText = voucher.getCategory();
                holder.title.setText(campaignText);
            }
        } else {
            // Empty campaign text leaves topText null, so the category label is hidden too.
            holder.title.setText("");
        }
        if (topText != null) {
            holder.category.setText(topText);
            holder.category.setVisibility(View.VISIBLE);
        } else {
            holder.category.setVisibility(View.INVISIBLE);
        }

        int discountPercentage = voucher.getDiscountPercentage();
        // Zero or negative discounts hide the badge.
        if (discountPercentage > 0) {
            String percentageText = String.format("-%d%%",
                    discountPercentage);
            holder.percentage.setText(percentageText);
            holder.percentage.setVisibility(View.VISIBLE);
        } else {
            holder.percentage.setVisibility(View.GONE);
        }

        String promotionPath = voucher.getPromotionImagePath();
        if (!TextUtils.isEmpty(promotionPath)) {
            if (TextUtils.isDigitsOnly(promotionPath)) {
                cmsImageLoader.loadImage(holder.image, promotionPath);
            } else {
                RequestCreator creator = picasso.load(promotionPath);
                creator.placeholder(R.drawable.details_promo_placeholder);
                creator.into(holder.image);
            }
        } else {
            holder.image.setImageResource(R.drawable.details_promo_placeholder);
        }

        CharSequence validText = dataSource.getValidText(context, voucher);
        holder.validity.setText(validText);

        // The data source decides per campaign id whether the validity line is shown.
        if (dataSource.hideDate(voucher.getCampaignId())) {
            holder.validity.setVisibility(View.GONE);
        } else {
            holder.validity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the header text. A key equal to the localized personal-vouchers string uses the
     * personal plural resource, and every other key uses the campaign plural. The count is passed
     * twice: once to pick the plural form and once as the format argument, so 3 vouchers select
     * the form for 3 and insert "3".
     */
    private String getHeaderText(int section) {
        Resources res = context.getResources();
        Map.Entry<String, List<Voucher>> entry = dataSource.getFilteredDataOrOriginal().getEntry(section);
        String title = entry.getKey();
        int textId = title.equals(res.getString(R.string.voucher_list_header_personal)) ?
                R.plurals.voucher_list_header_personal_with_quantity :
                R.plurals.campaignText;
        int vouchersCount = entry.getValue().size();
        return res.getQuantityString(textId, vouchersCount, vouchersCount);
    }

    @Override
    public int getSectionCount() {
        return dataSource.getFilteredDataOrOriginal().size();
    }

    @Override
    public int getItemCount(int section) {
        // A section whose list is null reports no rows.
        if (dataSource.getFilteredDataOrOriginal().getValue(section) == null) {
            return 0;
        }

        return dataSource.getFilteredDataOrOriginal().getValue(section).size();
    }

    public interface OnVoucherItemClickListener {
        /**
         * Receives the flat index across sections computed in onBindViewHolder.
         */
        void onVoucherItemClick(int position);
    }
}
