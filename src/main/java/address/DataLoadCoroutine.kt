/*
 * Passes the permissions repository's dispatcher and a new PermissionsTask to e0_2.r.
 */
package address

import androidx.work.e0_2
import qi.PermissionsTask

suspend fun loadData(viewModel: AddAddressViewModel) {
    e0_2.r(viewModel.permissionsRepo.dispatcher, PermissionsTask(2, null))
}
