/*
 * Status view (title, message, image and up to two buttons) built from view_status, whose initial
 * text and image can come from XML attributes. Callers then set single parts, call
 * showGenericError or showOfflineError for fixed error states, or call bind with caller-supplied
 * strings and an Image loaded by URL. These calls drive button visibility: the error methods show
 * the primary button and hide the secondary one, while bind hides either button whose text is
 * null.
 */
package digital.riag.appsolution.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import at.billa.international.czech.R
import app.flow.ThemeAttrs
import databinding.ViewStatusBinding
import app.model.Image
import shoppinglist.colorAttribute
import viewext.hide
import viewext.loadImage
import viewext.show

class StatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Assigned once in init from views found by ID, rather than by inflating the binding.
     */
    private val binding: ViewStatusBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_status, this)

        // Every child view of the layout is required
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Each lookup casts to a nullable type, so a missing ID throws a NullPointerException that
        // names the resource instead of failing later.
        val statusButton = findViewById<View>(R.id.statusButton) as Button? ?: throw missingView(R.id.statusButton)
        val statusImage = findViewById<View>(R.id.statusImage) as ImageView? ?: throw missingView(R.id.statusImage)
        val statusMessage = findViewById<View>(R.id.statusMessage) as TextView? ?: throw missingView(R.id.statusMessage)
        val statusSecondaryButton = findViewById<View>(R.id.statusSecondaryButton) as Button?
            ?: throw missingView(R.id.statusSecondaryButton)
        val statusTitle = findViewById<View>(R.id.statusTitle) as TextView? ?: throw missingView(R.id.statusTitle)
        binding = ViewStatusBinding(statusButton, statusImage, statusMessage, statusSecondaryButton, statusTitle)

        val padding = context.resources.getDimensionPixelSize(R.dimen.android_default_gap)
        setPadding(padding, padding, padding, padding)

        setBackgroundColor(
            context.colorAttribute(
                android.R.attr.colorBackground,
            ),
        )

        // Adapt by attributes
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            ThemeAttrs.themeAttrIds,
            0,
            0,
        )
        // The indices are positions in ThemeAttrs.themeAttrIds: 0 primary button, 1 image, 2
        // message, 3 secondary button, 4 title. An attribute not set in XML yields null, which
        // leaves that view empty.
        binding.statusTitle.text = typedArray.getString(4)
        binding.statusMessage.text = typedArray.getString(2)
        binding.statusImage.setImageDrawable(typedArray.getDrawable(1))

        binding.statusButton.text = typedArray.getString(0)

        binding.statusSecondaryButton.text = typedArray.getString(3)

        // Recycled only after all five reads, since the array must not be used afterwards.
        typedArray.recycle()
    }

    fun setImage(@DrawableRes image: Int) {
        binding.statusImage.setImageResource(image)
    }

    fun setMessage(@StringRes msg: Int) {
        binding.statusMessage.setText(msg)
    }

    fun setTitle(@StringRes title: Int) {
        binding.statusTitle.setText(title)
    }

    /**
     * Replaces every visible part with the generic error content; the primary button becomes
     * visible through setPrimaryButtonText.
     */
    fun showGenericError() {
        setTitle(R.string.error_generic_title)
        setMessage(R.string.error_generic_subtitle)
        setImage(2131230969) // drawable resource id
        setPrimaryButtonText(R.string.error_retry)
        binding.statusSecondaryButton.hide()
    }

    fun showOfflineError() {
        setTitle(R.string.error_offline_title)
        setMessage(R.string.error_offline_subtitle)
        setImage(2131230970) // drawable resource id
        setPrimaryButtonText(R.string.error_retry)
        binding.statusSecondaryButton.hide()
    }

    /**
     * Each call replaces the earlier listener, and the lambda receives the clicked button.
     */
    fun setOnButtonClickListener(listener: (View) -> Unit) {
        binding.statusButton.setOnClickListener { listener(it) }
    }

    fun setOnSecondaryButtonClickListener(listener: (View) -> Unit) {
        binding.statusSecondaryButton.setOnClickListener { listener(it) }
    }

    /**
     * Showing the button here undoes a hide left behind by bind with a null primary text.
     */
    fun setPrimaryButtonText(@StringRes text: Int) {
        binding.statusButton.setText(text)
        binding.statusButton.show()
    }

    fun setImage(image: Drawable) {
        binding.statusImage.setImageDrawable(image)
    }

    fun setMessage(msg: CharSequence) {
        binding.statusMessage.text = msg
    }

    fun setTitle(title: CharSequence) {
        binding.statusTitle.text = title
    }

    /**
     * Fills the view from plain strings: a null message keeps the one already shown, while a null
     * button text hides that button.
     */
    fun bind(
        title: String,
        message: String?,
        image: Image,
        primaryButtonText: String?,
        secondaryButtonText: String?,
    ) {
        setTitle(title)
        if (message != null) {
            setMessage(message)
        }

        val imageSize = context.resources.getDimensionPixelSize(R.dimen.status_view_image_size)
        // The image is requested square, with both sides set to status_view_image_size, and the
        // Image's resizable flag is passed through.
        binding.statusImage.loadImage(image.url, image.resizable, imageSize, imageSize)

        // Visibility is set to VISIBLE directly, so a button hidden by an earlier call appears
        // again.
        when (primaryButtonText) {
            null -> binding.statusButton.hide()
            else -> binding.statusButton.apply {
                text = primaryButtonText
                visibility = View.VISIBLE
            }
        }

        when (secondaryButtonText) {
            null -> binding.statusSecondaryButton.hide()
            else -> binding.statusSecondaryButton.apply {
                text = secondaryButtonText
                visibility = View.VISIBLE
            }
        }
    }
}
