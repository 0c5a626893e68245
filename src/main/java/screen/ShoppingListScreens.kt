/*
 * Compose screens driven by ShoppingListViewModel. The list screen collects uiState and message,
 * draws each content row by its runtime type, and shows a snackbar for a removal whose undo calls
 * back into that message. The search screen writes the typed text into viewModel.query and lists
 * searchItems, sending each step to changeQuantity. The categories parts draw a
 * ShoppingListUiState's categories, each header followed by its items when expanded. Taps call the
 * callbacks carried on the row, entry and category objects, so changes go back through those
 * objects rather than through the screen.
 */
package screen

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.shoppinglist.CategoryHeader
import app.shoppinglist.CompletedSectionHeader
import app.shoppinglist.ShoppingListContent
import app.shoppinglist.ShoppingListEntry
import app.shoppinglist.ShoppingListMessage
import app.shoppinglist.ShoppingListUiState
import app.shoppinglist.ShoppingListViewModel
import at.billa.international.czech.R
import digital.riag.appsolution.shoppinglist.presentation.categories.CategoriesActivity
import search.Category
import search.SearchItem

/**
 * The shopping list's screens: the list, the search that adds items and the parts of the categories
 * screen (app.util.CategoriesScreen).
 */
object ShoppingListScreens {

    /** The list grouped by category, the removal message with its undo, and the way to the categories. */
    @Composable
    fun ShoppingListScreen(viewModel: ShoppingListViewModel, onClose: () -> Any) {
        // The initial value is null, so nothing is drawn in the content area until uiState first
        // emits.
        val state by viewModel.uiState.collectAsState(initial = null)
        // message is read as a StateFlow and is later cleared through .value, so it needs no
        // initial value here. Only a ShoppingListMessage shows a snackbar.
        val message by viewModel.message.collectAsState()
        val scaffoldState = rememberScaffoldState()
        val context = LocalContext.current
        // Back is handled here and routed to onClose instead of the default back behaviour.
        BackHandler { onClose() }
        (message as? ShoppingListMessage)?.let { removed ->
            val text = stringResource(R.string.ShoppingList_ItemsRemoved, removed.count)
            val undo = stringResource(R.string.ShoppingList_Undo)
            // Keying on the message object means a new removal restarts the effect and cancels a
            // snackbar still showing for the previous one.
            LaunchedEffect(removed) {
                // showSnackbar suspends until the snackbar is dismissed or its action is tapped.
                // Only the undo tap calls removed.undo().
                if (scaffoldState.snackbarHostState.showSnackbar(text, undo) == SnackbarResult.ActionPerformed) removed.undo()
                // The message is cleared once the snackbar ends, undone or not, so a later
                // recomposition does not show it again.
                viewModel.message.value = null
            }
        }
        // The floating button starts CategoriesActivity from the composable's own context.
        Scaffold(
            scaffoldState = scaffoldState,
            floatingActionButton = {
                ExtendedFloatingActionButton(
                    text = { Text(stringResource(R.string.ShoppingList_OpenCategories)) },
                    onClick = { context.startActivity(Intent(context, CategoriesActivity::class.java)) },
                )
            },
        ) { padding ->
            when (val content = state) {
                is ShoppingListContent -> LazyColumn(contentPadding = padding) {
                    // Each row is drawn according to its runtime type by ShoppingListRow.
                    items(content.items) { ShoppingListRow(it) }
                }
                // null means the state has not arrived yet. Any other state that is not content
                // shows the empty text.
                null -> Unit
                else -> Text(stringResource(R.string.ShoppingList_Empty), Modifier.padding(padding).padding(16.dp))
            }
        }
    }

    @Composable
    private fun ShoppingListRow(row: Any) {
        // Rows are typed Any, and this when has no else branch, so a row of any other type draws
        // nothing.
        when (row) {
            is CategoryHeader -> Text(
                row.title.resolve(),
                Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                style = MaterialTheme.typography.h3,
            )
            is ShoppingListEntry -> Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The checkbox carries the item name as its accessibility label, and a toggle
                // calls row.onCheckedChange.
                Checkbox(
                    row.isDone,
                    { row.onCheckedChange() },
                    Modifier.semantics { contentDescription = row.item.name },
                )
                Text(row.item.name, Modifier.weight(1f))
                // The stepper passes -1 or +1 and the new quantity is the current one plus that
                // step. For example, a quantity of 3 and a tap on minus calls onQuantityChange(2).
                QuantityStepper(row.item.name, row.item.quantity) { row.onQuantityChange(row.item.quantity + it) }
                TextButton({ row.onRemove() }, Modifier.semantics { contentDescription = "${row.item.name}: remove" }) {
                    Text(stringResource(R.string.ShoppingList_Remove))
                }
            }
            is CompletedSectionHeader -> Text(
                stringResource(R.string.ShoppingList_DoneItems, row.count),
                Modifier.fillMaxWidth().clickable { row.onToggle() }.padding(16.dp),
                style = MaterialTheme.typography.h3,
            )
        }
    }

    /** The quantity with its buttons; onChange gets -1 or +1. */
    @Composable
    private fun QuantityStepper(name: String, quantity: Int, onChange: (Int) -> Unit) {
        // The minus button and the count appear only above zero, so a step from here never goes
        // below 0. At 0 only the plus button shows.
        if (quantity > 0) {
            TextButton({ onChange(-1) }, Modifier.semantics { contentDescription = "$name: -1" }) { Text("−") }
            Text(quantity.toString())
        }
        TextButton({ onChange(1) }, Modifier.semantics { contentDescription = "$name: +1" }) { Text("+") }
    }

    /** The search: the typed text and the items it finds, each added with its + button. */
    @Composable
    fun ShoppingListSearchScreen(viewModel: ShoppingListViewModel, onBack: () -> Unit) {
        // query is a mutable StateFlow that the text field writes to directly.
        val query by viewModel.query.collectAsState()
        // The result list starts empty until searchItems first emits.
        val results by viewModel.searchItems.collectAsState(initial = emptyList())
        Column(Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onBack) { Icon(Icons.Filled.ArrowBack, stringResource(R.string.ShoppingList_Back)) }
                // Every keystroke sets viewModel.query.value, which is the only input the search
                // reads.
                TextField(
                    query,
                    { viewModel.query.value = it },
                    Modifier.weight(1f),
                    placeholder = { Text(stringResource(R.string.ShoppingList_SearchPlaceholder)) },
                    singleLine = true,
                )
            }
            LazyColumn {
                // Only the item's text, category and icon go to changeQuantity with the step; the
                // SearchItem itself is not changed here.
                items(results) { item ->
                    SearchItemRow(item) { changed, delta -> viewModel.changeQuantity(changed.text, changed.category, changed.icon, delta) }
                }
            }
        }
    }

    @Composable
    private fun SearchItemRow(item: SearchItem, onQuantityChanged: (SearchItem, Int) -> Unit) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(item.text)
                // The category line is shown only when the category is not blank.
                if (item.category.isNotBlank()) Text(item.category, style = MaterialTheme.typography.caption)
            }
            // The item's text doubles as the accessibility name of its stepper buttons.
            QuantityStepper(item.text, item.quantity) { onQuantityChanged(item, it) }
        }
    }

    /** The categories screen's bar: back, and opening or closing all categories. */
    @Composable
    fun CategoriesTopBar(state: ShoppingListUiState, toggleAllCategories: () -> Any?, onBackClicked: () -> Any?) {
        TopAppBar(
            title = { Text(stringResource(R.string.ShoppingList_OpenCategories)) },
            navigationIcon = {
                IconButton({ onBackClicked() }) { Icon(Icons.Filled.ArrowBack, stringResource(R.string.ShoppingList_Back)) }
            },
            actions = {
                val (icon, label) = if (state.allExpanded) {
                    // When all categories are open, the button offers to collapse them; otherwise
                    // it offers to expand them.
                    R.drawable.baseline_expand_less_24 to R.string.ShoppingList_CollapseAllCategories
                } else {
                    R.drawable.baseline_expand_more_24 to R.string.ShoppingList_ExpandAllCategories
                }
                IconButton({ toggleAllCategories() }) { Icon(painterResource(icon), stringResource(label)) }
            },
        )
    }

    /** The categories, each opened or closed by a tap, with the quantities of their items. */
    @Composable
    fun CategoriesList(state: ShoppingListUiState, padding: PaddingValues) {
        LazyColumn(contentPadding = padding) {
            // All categories go into one lazy list in their given order, each as a header plus its
            // item rows.
            state.categories.forEach { category -> categoryRows(category) }
        }
    }

    private fun androidx.compose.foundation.lazy.LazyListScope.categoryRows(category: Category) {
        // The header's key is the category name, so names must be unique, because LazyColumn
        // requires distinct keys.
        item(key = category.name) {
            Row(
                Modifier.fillMaxWidth().clickable { category.onCategoryClicked() }.padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(category.name, style = MaterialTheme.typography.h3)
                // The arrow has no content description; the header text next to it carries the
                // meaning.
                Icon(if (category.isExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown, null)
            }
        }
        // Item rows are added only while the category is expanded.
        if (category.isExpanded) {
            // Item keys join the category and item names, for example "Dairy/Milk", so the same
            // item name under two categories still gets distinct keys.
            items(category.items, key = { "${category.name}/${it.name}" }) { item ->
                Row(Modifier.fillMaxWidth().padding(start = 32.dp, end = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(item.name, Modifier.weight(1f))
                    // Here the step (-1 or +1) goes straight to item.onQuantityChanged, unlike the
                    // list row, which first adds it to the quantity.
                    QuantityStepper(item.name, item.quantity) { item.onQuantityChanged(it) }
                }
            }
        }
    }
}
