package tf

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import at.billa.international.czech.R
import at.billa.international.czech.databinding.ActivityBaseBinding.AppBarBinding

/**
 * The views of R.layout.article_search_activity: the app bar; the navigation host is found by its id.
 */
class ArticleSearchBinding(val root: View, val toolbar: AppBarBinding) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ArticleSearchBinding {
            val root = inflater.inflate(R.layout.article_search_activity, null, false)
            return ArticleSearchBinding(root, AppBarBinding(root.findViewById<Toolbar>(R.id.toolbar)!!))
        }
    }
}
