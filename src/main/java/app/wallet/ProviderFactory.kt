/*
 * Provider whose get branches on id. With id 0 it casts the wrapped provider's value to
 * TimeslotsRepoImpl. Any other id treats the value as w0_2, gets a TimeslotsPickerApi through b,
 * passes it to f_2.S0 and returns it.
 */
package app.wallet

import app.modules.TimeslotsModule
import app.timeslots.TimeslotsPickerApi
import app.timeslots.TimeslotsRepoImpl
import ca.f_2
import jq.w0_2

class ProviderFactory(
    val module: TimeslotsModule,
    val prov: vm.a_2,
    val id: Int
) : le.b_2 {

    // 0: repository binding, otherwise: API created by Retrofit
    override fun get(): Any {
        return when (id) {
            // The module field is not used by either branch.
            0 -> prov.get() as TimeslotsRepoImpl
            else -> {
                val api = (prov.get() as w0_2).b(TimeslotsPickerApi::class.java) as TimeslotsPickerApi
                f_2.S0(api)
                api
            }
        }
    }
}
