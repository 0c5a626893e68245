/*
 * Callback that receives the filter strings a user submitted.
 */
package at.billa.service.view;

import java.util.List;

public interface VoucherFilterSubmitListener {
    void onFiltersSubmitted(List<String> selectedFilters);
}
