/*
 * Wraps the article detail fragment and passes the launching intent's extras on as its arguments.
 */
package digital.riag.appsolution.articledetail.presentation

import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import app.article.ArticleDetailFragment
import app.flow.BaseActivity
import app.model.Article2

/**
 * Hosts the article detail: the article the opener handed over ("ARTICLE"), or only its sku
 * ("SKU"), becomes the fragment's arguments.
 */
class ArticleDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment with its arguments, so it is
        // added only on a first start.
        if (savedInstanceState == null) {
            showFragment(
                ArticleDetailFragment().apply {
                    // Both keys are always put; either value is null when the intent lacks that
                    // extra.
                    arguments = bundleOf(
                        "ARG_ARTICLE" to IntentCompat.getParcelableExtra(intent, "ARTICLE", Article2::class.java),
                        "ARG_SKU" to intent.getStringExtra("SKU"),
                    )
                },
                ArticleDetailFragment::class.java.name,
            )
        }
    }

    /**
     * Up closes the activity instead of popping a back stack.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
