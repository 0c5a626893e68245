package searchui

import androidx.fragment.app.Fragment

/**
 * The page of the shopping-list search (ShoppingListSearchActivity). Nothing in the code tells
 * what it shows beyond its host, so it is an empty page.
 */
class SearchFragment : Fragment()
