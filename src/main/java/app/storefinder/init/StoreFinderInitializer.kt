/*
 * Creates a DependencyGraph from the Environments value obtained for the given context.
 */
package app.storefinder.init

import android.content.Context
import app.di.ClusterAlgorithmBase
import u9.Environments

@Suppress("UNUSED")
object StoreFinderInitializer : ClusterAlgorithmBase() {
    override fun create(context: Context): DependencyGraph {
        val language = Environments.from(context)
        return DependencyGraph(language)
    }
}
