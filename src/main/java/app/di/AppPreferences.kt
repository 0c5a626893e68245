package app.di

import android.app.Application
import android.content.Context

/**
 * The app's own preferences that the app rating keeps its counts and answers in.
 */
class AppPreferences(application: Application) {
    val sharedPrefs = application.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
}
