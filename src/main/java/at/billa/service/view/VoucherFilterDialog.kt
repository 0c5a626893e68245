/*
 * A bottom sheet of checkbox rows for filtering vouchers by category. setCategories builds the
 * category list from the grouped voucher data, and open seeds the current selection and shows the
 * sheet. When the view is created, one row is inflated per category. Tapping a row toggles both
 * its checkbox and selectedCategories. Submit hands the selection to the registered listener and
 * dismisses the sheet, so setCategories and open must both be called before the view is created
 * for the rows to reflect them.
 */
package at.billa.service.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import at.billa.international.czech.R
import at.billa.service.importer.vtc.model.Voucher
import at.billa.service.utils.IndexedMap

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class VoucherFilterDialog : BottomSheetDialogFragment() {

    /**
     * Map keys come first, followed by the sorted categories found on the vouchers.
     */
    private val categories = mutableListOf<String>()
    /**
     * Holds the live selection; open replaces its contents, row taps toggle entries and submit
     * reports it.
     */
    internal val selectedCategories = mutableListOf<String>()

    /**
     * Optional; if none is set, submit just dismisses the sheet.
     */
    private var listener: VoucherFilterSubmitListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_voucher_filters, container, false)
    }

    fun setCategories(data: IndexedMap<String, List<Voucher>>) {
        val vouchers = mutableListOf<Voucher>()
        for (entry in data.entries) {
            vouchers.addAll(entry.value)
        }
        // Vouchers with a null category are dropped and the rest are de-duplicated and sorted,
        // e.g. "Drinks", null, "Bakery", "Drinks" becomes "Bakery", "Drinks".
        val voucherCategories = vouchers.mapNotNull { it.categoryCompat }.toSet().distinct().sorted()

        categories.clear()
        categories.addAll(data.keys)
        categories.addAll(voucherCategories)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addCategoriesItems()
        requireView().findViewById<TextView>(R.id.submitButton).setOnClickListener { onSubmitClicked() }
    }

    fun setSubmitListener(listener: VoucherFilterSubmitListener) {
        this.listener = listener
    }

    private fun addCategoriesItems() {
        // Returns without adding rows if the fragment is no longer attached.
        if (context == null) return

        categories.forEach { category ->
            val categoryItem = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated without a parent; it is attached to filterRowsLayout at the end of each
            // iteration.
            val categoryItemView = categoryItem.inflate(R.layout.bottom_sheet_vouchers_filters_item, null, false)

            val categoryCheckBox = categoryItemView.findViewById<CheckBox>(R.id.filterCheckbox)
            categoryCheckBox.text = category
            // Posted so the checked state is applied from the checkbox's message queue rather than
            // immediately during inflation.
            categoryCheckBox.post {
                categoryCheckBox.isChecked = selectedCategories.contains(category)
            }

            // The whole row is the tap target, and the checkbox and the selection list are flipped
            // together so they stay in step.
            categoryItemView.setOnClickListener {
                categoryCheckBox.isChecked = !categoryCheckBox.isChecked
                addOrRemoveSelectedCategory(category)
            }

            requireView().findViewById<LinearLayout>(R.id.filterRowsLayout).addView(categoryItemView)
        }
    }

    /**
     * The list is copied into the dialog's own selection before the sheet is shown.
     */
    fun open(selectedCategories: List<String>, fragmentManager: FragmentManager) {
        this.selectedCategories.clear()
        this.selectedCategories.addAll(selectedCategories)
        show(fragmentManager, "VoucherFilterDialog")
    }

    /**
     * Toggles membership, e.g. with selection ["Drinks"], passing "Drinks" empties it and passing
     * "Bakery" gives ["Drinks", "Bakery"].
     */
    internal fun addOrRemoveSelectedCategory(categoryName: String) {
        if (selectedCategories.contains(categoryName)) {
            selectedCategories.remove(categoryName)
        } else {
            selectedCategories.add(categoryName)
        }
    }

    private fun onSubmitClicked() {
        listener?.onFiltersSubmitted(selectedCategories)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
