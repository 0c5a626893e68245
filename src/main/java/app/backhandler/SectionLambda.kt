/*
 * Four-argument composable callable serving two list bodies, chosen by kind according to the
 * constructor used. The sections constructor (kind 0) renders one titled row for index p2, with a
 * click action built from the selected holder, the key and onClick. The category constructor (kind
 * 1) ignores p1 and p2 and routes to Analytics.content or BusinessScreen.content depending on
 * pageType.
 */
package app.backhandler

import android.content.Context
import app.business.BusinessScreen
import app.category.AppLovinCategory
import app.category.CategoryData
import app.consumer.Analytics
import app.util.AppHelpers
import kotlin.jvm.functions.Function1
import t0.j1_2
import t0.m_2
import t0.n_2
import t0.r_2

class SectionLambda private constructor(
    private val kind: Int,
    private val pageType: Int,
    private val data: Any?,
    private val payload: Any?,
    private val block: Function<*>
) : (Any, Int, n_2, Int) -> Unit {

    constructor(pageType: Int, context: Context, category: CategoryData, onSelect: Function1<*, *>) :
        this(1, pageType, context, category, onSelect)

    constructor(sections: List<*>, selected: j1_2, onClick: () -> Unit, pageType: Int) :
        this(0, pageType, sections, selected, onClick)

    override fun invoke(
        p1: Any,
        p2: Int,
        p3: n_2,
        p4: Int
    ) {
        when (kind) {
            0 -> {
                val composer = p3 as r_2
                // Example: p4 of 0x80 with composer.h and composer.f both false gives 0x80 or 2 or
                // 16 = 146, so the check below defers to composer.D().
                var dirty = if ((p4 and 0xe) == 0) (if (composer.h(p1)) 4 else 2) or p4 else p4
                if ((p4 and 0x70) == 0) {
                    dirty = dirty or (if (composer.f(p2)) 32 else 16)
                }
                if ((dirty and 0x2db) == 146 && composer.D()) {
                    composer.R()
                } else {
                    // Throws if data is not a list of Map.Entry or p2 is out of its range.
                    val entry = (data as List<*>)[p2] as Map.Entry<*, *>
                    val key = entry.key as String
                    val listProduct = entry.value as List<*>
                    // Only AppHelpers elements are counted when the list holds any, and elements
                    // that are equal are counted once. Example: [x, x, y] of AppHelpers gives 2,
                    // giving the title "key (2)", while five non-AppHelpers items give 5.
                    val filterTopSellingList = listProduct.filterIsInstance(AppHelpers::class.java)
                    val size = if (filterTopSellingList.isNotEmpty()) {
                        val seen = HashSet<Any?>()
                        val distinctList = ArrayList<Any?>()
                        val iterator = filterTopSellingList.iterator()
                        // Each distinct matching element is counted once.
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            if (seen.add(item)) {
                                distinctList.add(item)
                            }
                        }
                        distinctList.size
                    } else {
                        listProduct.size
                    }
                    val title = "$key ($size)"
                    composer.X(1618982084)
                    val cat = payload as j1_2
                    val file = block as () -> Unit
                    val changed = composer.h(cat) or composer.h(key) or composer.h(file)
                    var ele = composer.M()
                    // The click action is rebuilt only when cat, key or file changed according to
                    // composer.h, or when none is stored yet.
                    if (changed || ele == m_2.a) {
                        ele = d0.r_2(cat, file, key, 9)
                        composer.j0(ele)
                    }
                    composer.v(false)
                    androidx.work.e0_2.b(title, ele as () -> Unit, composer, 0)
                }
            }
            else -> {
                val composer = p3 as r_2
                // Compared by value against the two AppLovinCategory constants; any other pageType
                // opens and closes an empty group.
                if (pageType == AppLovinCategory.B2C.value) {
                    composer.X(-1745692129)
                    Analytics.content(data as Context, payload as CategoryData, block as Function1<*, *>, composer, 72)
                    composer.v(false)
                } else if (pageType == AppLovinCategory.B2B.value) {
                    composer.X(-1745691998)
                    BusinessScreen.content(payload as CategoryData, block as Function1<*, *>, composer, 8)
                    composer.v(false)
                } else {
                    composer.X(-1745691927)
                    composer.v(false)
                }
            }
        }
    }
}
