/*
 * Hosts article search. It shows a blank-titled toolbar whose up arrow finishes the activity and
 * installs the search navigation graph with the launching intent's extras. On every `onCreate`,
 * including after recreation, it reports a "search" screen view.
 */
package digital.riag.appsolution.articlesearch.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import at.billa.international.czech.R
import tf.ArticleSearchBinding
import analytics.Analytics

class ArticleSearchActivity : AppCompatActivity() {

    private val binding: ArticleSearchBinding by lazy {
        ArticleSearchBinding.inflate(layoutInflater)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        with(binding.toolbar) {
            setSupportActionBar(toolbar)
            setTitle("")
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener { finish() }
        }

        val navController = findNavController(R.id.article_search_nav_host)
        // The graph is inflated and set by hand so that the intent extras reach the start
        // destination as its arguments.
        navController.navInflater.inflate(R.xml.nav_graph_article_search).apply {
            navController.setGraph(this, intent.extras)
        }

        Analytics.trackScreen(
            menuCategory = "search",
            screenName = "search",
        )
    }
}
