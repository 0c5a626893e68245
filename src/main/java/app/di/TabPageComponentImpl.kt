/*
 * Builds the tab pages' graph from the app-wide one. It has its own network status flow, made
 * lazily and exposed through a provider, and a view model factory. That factory gives each view
 * model a tab page API created from the shared Retrofit and a mapper chain.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.flow.NetworkStatusFlow
import app.mapper.ImageMapper
import app.mapper.InfoViewMapper
import app.mapper.LinkMapper
import app.tabpage.TabPageViewModel
import javax.inject.Provider
import mapping.TabPageMapper
import remote.TabPageApi

/** The tab pages' graph, hanging off the app component: the tab page API and view model factory. */
class TabPageComponentImpl(val appComponent: ApplicationGraph) {

    val networkStatusFlow by lazy { NetworkStatusFlow(appComponent.application) }

    /**
     * Each get returns this graph's one lazy flow, not the app-wide networkStatusFlow.
     */
    val networkStatusFlowProvider = Provider { networkStatusFlow }

    val viewModelFactoryProvider = Provider<ViewModelProvider.Factory> {
        viewModelFactory {
            initializer {
                TabPageViewModel(
                    appComponent.retrofit.create(TabPageApi::class.java),
                    TabPageMapper(InfoViewMapper(ImageMapper(), LinkMapper())),
                )
            }
        }
    }
}
