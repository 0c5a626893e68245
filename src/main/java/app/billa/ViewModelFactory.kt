package app.billa

import android.content.Context
import app.di.ClusterAlgorithmBase
import app.di.coreComponent

/**
 * Holds the login screen's graph (LoginIntComponent), built from the app component.
 */
object ViewModelFactory {
    val holder = object : ClusterAlgorithmBase() {
        override fun create(context: Context): Any = LoginIntComponent(context.coreComponent())
    }
}
