package app.article.di

import android.content.Context
import builder.AppComponentBuilder
import com.lansano.otpublishers.headless.Internal.Helper.c_2
import app.di.ClusterAlgorithmBase
import entry.GraphLookup

object HelperProviderFactory : ClusterAlgorithmBase() {
    override fun create(context: Context): Any {
        val builder = AppComponentBuilder()
        val graph = GraphLookup.fromContext(context)
        builder.graph = graph
        // Only fills in a default c_2 when the builder carries none, so the cast below never sees
        // null.
        if (builder.helper == null) {
            builder.helper = c_2()
        }
        return AppComponent(builder.helper as c_2, graph)
    }
}
