package digital.riag.appsolution

import android.app.Application
import app.di.AppComponentOwner
import app.di.ApplicationGraph

/**
 * The app's Application: creates the app-wide component once and hands it out to the activities,
 * fragments and feature graphs (through app.di.ApplicationGraphHolder).
 */
class MainApplication : Application(), AppComponentOwner {

    override val applicationGraph: ApplicationGraph by lazy { ApplicationGraph(this) }
}
