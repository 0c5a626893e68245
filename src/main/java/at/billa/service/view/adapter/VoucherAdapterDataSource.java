package at.billa.service.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import at.billa.international.czech.R;
import at.billa.service.importer.vtc.model.Voucher;
import at.billa.service.utils.CalendarExtKt;
import at.billa.service.utils.IndexedLinkedHashMap;
import at.billa.service.utils.IndexedMap;
import at.billa.service.webservices.BillaProperties;
import at.billa.service.webservices.ultis.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holds vouchers grouped by key, an optional category filter over them, and a cached flat list.
 */
public class VoucherAdapterDataSource {

    /**
     * SimpleDateFormat is not thread-safe and this instance is shared by every caller. The locale
     * is fixed when the class loads.
     */
    @SuppressLint("ConstantLocale")
    private final static SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    private final String[] dateIds;
    @NonNull
    private IndexedMap<String, List<Voucher>> data = new IndexedLinkedHashMap<>();

    @NonNull
    private final IndexedMap<String, List<Voucher>> filteredData = new IndexedLinkedHashMap<>();

    private List<Voucher> flattenedData = new ArrayList<>();


    public VoucherAdapterDataSource() {
        dateIds = BillaProperties.getInstance().getVoucherIds();
    }

    public VoucherAdapterDataSource(@NonNull final IndexedMap<String, List<Voucher>> data) {
        this();
        this.data = data;
    }

    public VoucherAdapterDataSource(
            @NonNull final IndexedMap<String, List<Voucher>> data,
            @NonNull final List<String> categories) {
        this(data);
        filterForCategories(categories);
    }


    /**
     * An empty category list clears the filter. A key that matches a category keeps all its
     * vouchers; for other keys, only vouchers whose category matches are kept. Every key stays in
     * the result, even with an empty list.
     */
    public void filterForCategories(@NonNull final List<String> categories) {
        filteredData.clear();
        flattenedData = new ArrayList<>();

        if (categories.size() == 0) {
            // reset filter
            return;
        }

        for (Map.Entry<String, List<Voucher>> dateToVoucherMap : data.entrySet()) {
            final List<Voucher> filtered = new ArrayList<>();

            if (categories.contains(dateToVoucherMap.getKey())) {
                // Key matches a category directly
                filtered.addAll(dateToVoucherMap.getValue());
                filteredData.put(dateToVoucherMap.getKey(), filtered);
            } else {
                // Inspect child voucher categories
                final List<Voucher> vouchers = dateToVoucherMap.getValue();

                for (Voucher v : vouchers) {
                    if (!categories.contains(v.getCategoryCompat())) {
                        continue;
                    }
                    filtered.add(v);
                }
                // Add voucher list (can be empty)
                filteredData.put(dateToVoucherMap.getKey(), filtered);
            }
        }
    }

    /**
     * Constructs a string with the validity of the voucher, one of:
     * - valid for this month if valid_from and valid_until are both 0
     * - invalid if the end of the valid_until day has passed
     * - valid from/to if valid_from lies in a future day
     * - valid for X days otherwise, depending on the days until valid_until
     */
    public CharSequence getValidText(Context context, Voucher voucher) {
        long validFrom = voucher.getValidFrom();
        long validUntil = voucher.getValidUntil();

        // Both bounds 0 means valid for the current month.
        if (validFrom == 0 && validUntil == 0) {
            return context.getString(R.string.fragment_voucher_valit_for_this_month);
        }

        // Validate against invalid days
        Calendar now = (Calendar) Calendar.getInstance().clone();
        Calendar until = (Calendar) Calendar.getInstance().clone();
        until.setTimeInMillis(validUntil);

        long untilMillis = CalendarExtKt.endOfTheDayInMillis(until);
        long nowMillis = now.getTimeInMillis();
        // A voucher stays valid until the end of its last day, not the exact until instant.
        if (nowMillis > untilMillis) {
            return context.getString(R.string.list_item_voucher_invalid);
        }

        // check if valid in a future day if provided
        Calendar from = (Calendar) Calendar.getInstance().clone();
        from.setTimeInMillis(validFrom);

        // Starts on a later day: show both the start and the end date.
        if (CalendarExtKt.startOfTheDayInMillis(from) > nowMillis) {
            return context.getResources().getString(R.string.valid_from_to,
                    format.format(new Date(validFrom)), getValidDate(validUntil));
        }

        // Check today
        long untilDayMillis = CalendarExtKt.startOfTheDayInMillis(until);
        // The last valid day is today, so it counts as 1 day left.
        if (nowMillis < untilMillis && nowMillis > untilDayMillis) {
            return context.getString(R.string.list_item_voucher_valid_days, 1);
        }

        // Get days until valid
        long startOfToday = CalendarExtKt.startOfTheDayInMillis(now);
        long startOfValidDay = CalendarExtKt.startOfTheDayInMillis(until);

        // The count includes today. If the last day starts two days after today's start, days is 2
        // and the text shows 3.
        long days = Math.round((startOfValidDay - startOfToday) / (double) TimeUnit.DAYS.toMillis(1));
        return context.getString(R.string.list_item_voucher_valid_days, days + 1);
    }

    IndexedMap<String, List<Voucher>> getFilteredDataOrOriginal() {
        // With a filter set, every key is kept, so the filtered map is used whenever there is any
        // data.
        return filteredData.size() > 0 ? filteredData : data;
    }

    public List<Voucher> getFlattenedData() {
        // After the first non-empty result, this cached list is returned until the filter changes.
        if (flattenedData.size() > 0) {
            return flattenedData;
        }

        IndexedMap<String, List<Voucher>> toFlatten = getFilteredDataOrOriginal();
        List<Voucher> temp = new ArrayList<>();

        for (String key : toFlatten.keySet()) {
            temp.addAll(toFlatten.get(key));
        }
        flattenedData = temp;
        return temp;
    }


    /**
     * Subtracting 3 hours moves an instant in the first 3 hours of a day, such as midnight, to the
     * previous day's date.
     */
    static String getValidDate(long validUntil) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(validUntil);
        c.add(Calendar.HOUR_OF_DAY, -3);
        return format.format(c.getTime());
    }

    /**
     * @return Returns true if the given key is one of the configured voucher ids
     */
    boolean hideDate(String date) {
        // With no configured ids, every key returns false. Null ids are skipped.
        if (!CollectionUtils.isEmptyArray(dateIds)) {
            for (String id : dateIds) {
                if (id != null && id.equals(date)) {
                    return true;
                }
            }
        }
        return false;
    }
}
