/*
 * Builds a RatingComponent from the context's core component, and gives the builder a new c_2 when
 * it has no module.
 */
package rating.factory

import android.content.Context
import builders.RatingComponentBuilder
import com.lansano.otpublishers.headless.Internal.Helper.c_2
import app.di.coreComponent
import app.di.ClusterAlgorithmBase

object RatingComponentFactory : ClusterAlgorithmBase() {
    override fun create(context: Context): Any {
        val builder = RatingComponentBuilder()
        val dependencies = context.coreComponent()
        builder.dependencies = dependencies
        if (builder.module == null) {
            builder.module = c_2()
        }
        // The cast holds for the module created above; a preset module of another type would throw
        // ClassCastException.
        return RatingComponent(builder.module as c_2, dependencies)
    }
}
