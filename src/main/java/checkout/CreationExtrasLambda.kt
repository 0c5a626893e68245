package checkout

import c.t_2
import w4.c_2

/** Supplies the default view model creation extras. */
class CreationExtrasLambda(
    private val it: t_2,
    private val field: Int
) : () -> c_2 {
    /**
     * Asks it again on every call, with no caching. The field value plays no part.
     */
    override fun invoke(): c_2 = it.getDefaultViewModelCreationExtras()
}
