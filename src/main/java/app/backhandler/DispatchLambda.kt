/*
 * Maps an integer kind to one of eight screens for a navigation destination, passing every screen
 * the same shared state, navigation controller and map. invoke receives the back stack entry from
 * the navigation host and forwards it to dispatch through the composable's compiled form; dispatch
 * itself never reads the entry.
 */
package app.backhandler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.work.e0_2
import app.screens.DetailScreen
import app.screens.HistoryScreen
import app.screens.ListScreen
import app.screens.StartScreen
import app.screens.common.ProfileScreen
import app.screens.settings.AboutScreen
import app.screens.settings.SettingsScreen

/** Navigation destination content; [kind] selects the screen shown for a back stack entry. */
class DispatchLambda(
    val kind: Int,
    val state: MutableState<*>,
    val navController: NavHostController,
    val map: Map<*, *>,
) : Function3<NavBackStackEntry, Composer, Int, Unit> {

    private val content: @Composable (NavBackStackEntry) -> Unit = { entry -> dispatch(entry) }

    @Composable
    fun dispatch(entry: NavBackStackEntry) {
        // Kinds 0 to 6 pick fixed screens; any other value, including a negative one, falls
        // through to AboutScreen.
        when (kind) {
            0 -> StartScreen(state, navController, map)
            1 -> ListScreen(state, navController, map)
            2 -> DetailScreen(state, navController, map)
            3 -> e0_2.a(state, navController, map)
            4 -> ProfileScreen(state, navController, map)
            5 -> SettingsScreen(state, navController, map)
            6 -> HistoryScreen(state, navController, map)
            else -> AboutScreen(state, navController, map)
        }
    }

    override fun invoke(entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // The composable body is reached through its compiled (entry, composer, changed) form.
        @Suppress("UNCHECKED_CAST")
        (content as (NavBackStackEntry, Composer, Int) -> Unit).invoke(entry, composer, changed)
    }
}
