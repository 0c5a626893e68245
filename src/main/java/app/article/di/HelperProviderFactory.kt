package app.article.di

import android.content.Context
import app.di.ClusterAlgorithmBase
import app.di.coreComponent

object HelperProviderFactory : ClusterAlgorithmBase() {
    override fun create(context: Context): Any {
        // The graph hangs off the app component (GraphLookup named it).
        val graph = context.coreComponent()
        return ArticleComponent(graph)
    }
}
