/*
 * Wires the login screen to the application graph: a Provider hands out a factory whose
 * initializer builds LoginViewModel on a LoginRepo, which wraps a Retrofit LoginService and the
 * shared customer repository.
 */
package app.billa

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.auth.LoginRepo
import app.auth.LoginService
import app.di.ApplicationGraph
import app.login.LoginRepoHolder
import app.login.LoginViewModel
import javax.inject.Provider

/**
 * The login screen's graph: the app component's services and the factory of its view model.
 */
class LoginIntComponent(val coreComponent: ApplicationGraph) {

    /**
     * Each get() makes a new factory, and no repository is built until the view model itself is
     * created.
     */
    val factory = Provider<ViewModelProvider.Factory> {
        viewModelFactory {
            initializer {
                LoginViewModel(
                    LoginRepoHolder(LoginRepo(coreComponent.retrofit.create(LoginService::class.java), coreComponent.customerRepository)),
                    coreComponent.developerSettingsRepo,
                )
            }
        }
    }
}
