/*
 * Custom layout showing one store's details. The init block inflates a fixed layout into this view
 * and looks up each required child, failing fast with the missing resource name. It gathers the
 * children into a binding and creates the opening-times adapter. It then takes the
 * temporary-closure use case from the store finder component, sets padding, and connects the list
 * to the adapter. Callers fill the views through `binding` and the adapter, and react to closing
 * through `setOnCloseButtonClickListener`.
 */
package digital.riag.appsolution.storefinder.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import at.billa.international.czech.R
import com.google.android.material.button.MaterialButton
import storefinder.OpeningTimesAdapter
import storefinderbinding.StoreDetailBinding
import app.di.StorefinderComponent
import app.di.StorefinderComponentImpl
import storefinderdomain.TemporaryClosedStoreUseCase

/**
 * The overloads let the view be created both from code and from XML inflation, which passes
 * attributes. The style attribute is always 0.
 */
class StoreDetailView @kotlin.jvm.JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    val binding: StoreDetailBinding
    val openingTimesAdapter: OpeningTimesAdapter

    lateinit var temporaryClosedStoreUseCase: TemporaryClosedStoreUseCase

    init {
        val inflater = LayoutInflater.from(getContext())
        // Passing `this` as root attaches the inflated children directly to this layout, so the
        // `findViewById` calls below search them.
        inflater.inflate(R.layout.view_store_detail, this)

        // Reports the first required child view that the inflated layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Each lookup throws NullPointerException naming the resource when the view is absent, and
        // ClassCastException when it has another type.
        val composeView = findViewById<View>(R.id.compose_view) as ComposeView?
            ?: missingView(R.id.compose_view)
        val renovationBtn = findViewById<View>(R.id.renovationBtn) as Button?
            ?: missingView(R.id.renovationBtn)
        val storeCity = findViewById<View>(R.id.storeCity) as TextView?
            ?: missingView(R.id.storeCity)
        val storeDetailCloseButton = findViewById<View>(R.id.storeDetailCloseButton) as ImageButton?
            ?: missingView(R.id.storeDetailCloseButton)
        val storeDetailLogo = findViewById<View>(R.id.storeDetailLogo) as ImageView?
            ?: missingView(R.id.storeDetailLogo)
        val storeDistance = findViewById<View>(R.id.storeDistance) as TextView?
            ?: missingView(R.id.storeDistance)
        val storeNavigateButton = findViewById<View>(R.id.storeNavigateButton) as MaterialButton?
            ?: missingView(R.id.storeNavigateButton)
        val storeOpen = findViewById<View>(R.id.storeOpen) as TextView?
            ?: missingView(R.id.storeOpen)
        val storeOpeningTimes = findViewById<View>(R.id.storeOpeningTimes) as RecyclerView?
            ?: missingView(R.id.storeOpeningTimes)
        val storeOpeningTimesTitle = findViewById<View>(R.id.storeOpeningTimesTitle) as TextView?
            ?: missingView(R.id.storeOpeningTimesTitle)
        val storePhone = findViewById<View>(R.id.storePhone) as TextView?
            ?: missingView(R.id.storePhone)
        val storeStreet = findViewById<View>(R.id.storeStreet) as TextView?
            ?: missingView(R.id.storeStreet)
        val storeTemporaryClosed = findViewById<View>(R.id.storeTemporaryClosed) as TextView?
            ?: missingView(R.id.storeTemporaryClosed)

        // Arguments are positional, so their order must match the binding constructor's
        // parameters.
        binding = StoreDetailBinding(
            composeView, renovationBtn, storeCity, storeDetailCloseButton, storeDetailLogo, storeDistance,
            storeNavigateButton, storeOpen, storeOpeningTimes, storeOpeningTimesTitle, storePhone, storeStreet,
            storeTemporaryClosed
        )
        openingTimesAdapter = OpeningTimesAdapter()
        // The cast throws ClassCastException if the context's component is not the store finder's.
        temporaryClosedStoreUseCase = (StorefinderComponent.get(context) as StorefinderComponentImpl)
            .temporaryClosedStoreUseCaseProvider.get()

        val defaultGapPx = resources.getDimensionPixelSize(R.dimen.android_default_gap)
        val halfGapPx = resources.getDimensionPixelSize(R.dimen.android_default_gap_half)
        // Horizontal padding uses the full gap and vertical padding uses the half gap. With a 16
        // px gap and an 8 px half gap, this gives 16 px left and right and 8 px top and bottom.
        setPadding(defaultGapPx, halfGapPx, defaultGapPx, halfGapPx)

        // The list scrolls vertically and shows whatever data callers give `openingTimesAdapter`.
        with(binding.storeOpeningTimes) {
            layoutManager = LinearLayoutManager(context)
            adapter = openingTimesAdapter
        }
    }

    fun setOnCloseButtonClickListener(listener: () -> Unit) {
        // Replaces any earlier listener, and the click view is not passed to the callback.
        binding.storeDetailCloseButton.setOnClickListener { listener() }
    }
}
