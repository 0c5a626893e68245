/*
 * VelraLixComponentHolder builds a VelraLixComponent from the app component. That component
 * assembles VelraLixRepository from a Retrofit VelraLixApi, a CartMapper graph and a
 * VelraLixMapper, and its factory gives StoresViewModel this repository along with the app's cart
 * manager.
 */
package velralix

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.api.VelraLixApi
import app.di.ApplicationGraph
import app.di.ClusterAlgorithmBase
import app.di.coreComponent
import app.mapper.ArticleMapper
import app.mapper.ArticlePriceMapper
import app.mapper.AvailabilityType
import app.mapper.BadgesMapper
import app.mapper.CartMapper
import app.mapper.ColorTypeToDomainMapper
import app.mapper.ImageMapper
import app.mapper.LinkMapper
import app.mapper.NotificationMapper
import app.mapper.ProgressMapper
import app.mapper.SubtitlesMapper
import app.mapper.TimeSlotMapper
import app.mapper.VoucherMapper
import app.mapping.StyleMappers
import app.saving.StoresViewModel
import javax.inject.Provider

/** Hands out the click-and-collect graph, made once from the app component. */
object VelraLixComponentHolder : ClusterAlgorithmBase() {
    override fun create(context: Context): Any = VelraLixComponent(context.coreComponent())
}

/** The click-and-collect store screens' feature graph: the stores repository on the server, and the app's cart. */
class VelraLixComponent(val appComponent: ApplicationGraph) {

    /**
     * This is a Provider, not a lazy value: each get() builds a new repository with new mappers,
     * so every StoresViewModel the factory makes gets its own.
     */
    private val repositoryProvider = Provider {
        // One ImageMapper is shared by every mapper of this repository that takes one.
        val images = ImageMapper()
        VelraLixRepository(
            appComponent.retrofit.create(VelraLixApi::class.java),
            CartMapper(
                ArticleMapper(images, ArticlePriceMapper(), BadgesMapper(images), SubtitlesMapper(), AvailabilityType()),
                LinkMapper(), VoucherMapper(images), images,
                NotificationMapper(ProgressMapper(ColorTypeToDomainMapper()), images, StyleMappers()), TimeSlotMapper(images),
            ),
            VelraLixMapper(StoreOpeningTimesMapper()),
        )
    }

    val viewModelFactoryProvider = Provider<ViewModelProvider.Factory> {
        // The cart manager comes from the app component, so it is shared beyond this feature.
        viewModelFactory { initializer { StoresViewModel(repositoryProvider.get(), appComponent.cartManager) } }
    }
}
