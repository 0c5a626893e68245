package wall

import androidx.fragment.app.Fragment

/**
 * The page of the wall tab (bottomnav.WallTab). Only MainPagerAdapter names it, with no arguments
 * and nothing that it shows, so it is an empty page.
 */
class WallFragment : Fragment()
