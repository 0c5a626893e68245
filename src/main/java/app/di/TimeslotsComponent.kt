/*
 * Builds the time slot picker's graph once per application through the shared base class. Each
 * repository get makes a new repository over a new picker API service, with a fresh mapper tree.
 * The view model pairs that repository with the app-wide cart manager, so the picker works on the
 * same cart instance as the rest of the app.
 */
package app.di

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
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
import app.timeslots.TimeslotsPickerApi
import app.timeslots.TimeslotsRepoImpl
import app.timeslots.viewmodel.TimeslotsViewModel
import javax.inject.Provider

/** Hands out the time-slots graph (app.wallet.WalletInitializer in the compiled form), made once from the app component. */
object TimeslotsComponentFactory : ClusterAlgorithmBase() {
    override fun create(context: Context): Any = TimeslotsComponent(context.coreComponent())
}

/** The time-slot picker's feature graph: its repository on the server's slots, and the app's cart. */
class TimeslotsComponent(val appComponent: ApplicationGraph) {

    private val repositoryProvider = Provider {
        // Within one repository, the image, notification and time slot mappers are each a single
        // instance, shared by the repository and by its cart mapper.
        val images = ImageMapper()
        val notifications = NotificationMapper(ProgressMapper(ColorTypeToDomainMapper()), images, StyleMappers())
        val timeSlots = TimeSlotMapper(images)
        TimeslotsRepoImpl(
            appComponent.retrofit.create(TimeslotsPickerApi::class.java),
            timeSlots,
            notifications,
            CartMapper(
                ArticleMapper(images, ArticlePriceMapper(), BadgesMapper(images), SubtitlesMapper(), AvailabilityType()),
                LinkMapper(), VoucherMapper(images), images, notifications, timeSlots,
            ),
        )
    }

    val viewModelFactoryProvider = Provider<ViewModelProvider.Factory> {
        // The repository provider is private, so view models get their repository only through
        // this factory.
        viewModelFactory { initializer { TimeslotsViewModel(repositoryProvider.get(), appComponent.cartManager) } }
    }
}
