/*
 * Holds the tab page state and the loading flag as read-only StateFlows over public mutable flows
 * that TabPageLoadCoroutine writes directly, starting from IntroData.
 */
package app.tabpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mapping.TabPageMapper
import remote.TabPageApi

class TabPageViewModel(
    val api: TabPageApi,
    val tabPageMapper: TabPageMapper,
) : ViewModel() {

    var currentTabPosition: Int = 0
    var refreshCount: Int = 0

    val mutableTabPageState = MutableStateFlow<TabPageState>(IntroData)
    val tabPageState: StateFlow<TabPageState> = mutableTabPageState

    val mutableLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = mutableLoading

    /**
     * Each call launches its own load in viewModelScope; earlier loads are not cancelled, so their
     * writes can interleave.
     */
    fun loadTabPage(codename: String, forceRefresh: Boolean) {
        viewModelScope.launch {
            TabPageLoadCoroutine(forceRefresh, this@TabPageViewModel, codename).load()
        }
    }
}
