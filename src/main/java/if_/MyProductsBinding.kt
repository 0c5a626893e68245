/*
 * Inflates the my-products layout unattached and wraps its toolbar in an AppBarBinding; @JvmStatic
 * lets Java callers call inflate directly on the class.
 */
package if_

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import at.billa.international.czech.R
import at.billa.international.czech.databinding.ActivityBaseBinding.AppBarBinding

/**
 * The views of R.layout.activity_my_products: the app bar; the list goes into R.id.container.
 */
class MyProductsBinding(val root: View, val toolbar: AppBarBinding) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MyProductsBinding {
            val root = inflater.inflate(R.layout.activity_my_products, null, false)
            // The !! throws at once if the layout has no R.id.toolbar.
            return MyProductsBinding(root, AppBarBinding(root.findViewById<Toolbar>(R.id.toolbar)!!))
        }
    }
}
