/*
 * Behaves as a zero-argument function whose result depends on the case index fixed at
 * construction. Indices 1 to 3 run a UI action and yield Unit; 0, 4, 5 and every other index
 * return a value read or built from the fragment. Indices 2 and 3 open single-choice dialogs over
 * view model option lists, preselecting the entry that matches the field's current text. Indices 0
 * and 5 read the fragment's arguments bundle.
 */
package address

import android.os.Build
import at.billa.international.czech.R
import androidx.appcompat.app.AlertDialog
import addresses.Address
import com.google.android.gms.location.LocationServices
import app.model.AddressType

// Each case index selects one action or lazily created value for the fragment.
class AddressLambda(
    val fragment: AddAddressFragment,
    val caseIndex: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Index 3 has no branch of its own in this when, so it falls to the else branch and shows
        // the salutation dialog.
        fun performAction() {
            when (caseIndex) {
                1 -> fragment.requireActivity().finish()
                2 -> {
                    val options = fragment.viewModel.academicGradeOptions

                    val dialog = AlertDialog.Builder(fragment.requireContext()).apply {
                        setTitle(R.string.Address_NewDeliveryAddress_AcademicGrade)
                        setNegativeButton(R.string.cancel, null)

                        val optionsTitles: Array<CharSequence> =
                            options.map { it.value }.toTypedArray()

                        // If the field text matches no option, indexOfFirst returns -1, and a
                        // checked index of -1 leaves every item unchecked.
                        val currentIndex = options.indexOfFirst {
                            it.value == fragment.binding.etAcademicgrade.text.toString()
                        }

                        // This chooser passes 0 to the listener and the salutation chooser passes
                        // 1, which tells the two apart.
                        setSingleChoiceItems(
                            optionsTitles,
                            currentIndex,
                            ChooserDialogListener(fragment, options, 0)
                        )
                    }.create()

                    dialog.show()
                }
                else -> {
                    val options = fragment.viewModel.salutationOptions

                    val dialog = AlertDialog.Builder(fragment.requireContext()).apply {
                        setTitle(R.string.Address_NewDeliveryAddress_Salutation)
                        setNegativeButton(R.string.cancel, null)

                        val optionsTitles: Array<CharSequence> =
                            options.map { it.value }.toTypedArray()

                        val currentIndex = options.indexOfFirst {
                            it.value == fragment.binding.etSalutation.text.toString()
                        }

                        setSingleChoiceItems(
                            optionsTitles,
                            currentIndex,
                            ChooserDialogListener(fragment, options, 1)
                        )
                    }.create()

                    dialog.show()
                }
            }
        }
        return when (caseIndex) {
            1 -> performAction()
            2 -> performAction()
            3 -> performAction()
            4 -> {
                LocationServices.getFusedLocationProviderClient(fragment.requireContext())
            }
            5 -> {
                val arguments = fragment.arguments ?: return null

                // From API 33 the typed getParcelable is used. Older releases use the untyped
                // call, and the safe cast yields null if the stored value is not an Address.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getParcelable("KEY_PREVIOUS_ADDRESS", Address::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getParcelable("KEY_PREVIOUS_ADDRESS") as? Address
                }
            }
            0 -> {
                // A missing bundle defaults to DELIVERY_ADDRESS. A bundle without the key throws,
                // and valueOf throws IllegalArgumentException for a string that is not a constant
                // name.
                val arguments = fragment.arguments ?: return AddressType.DELIVERY_ADDRESS
                AddressType.valueOf(arguments.getString("KEY_ADDRESS_TYPE") ?: throw Exception("no value found"))
            }
            else -> {
                // Every index outside 0 to 5, including negative ones, returns the factory.
                fragment.viewModelFactory
            }
        }
    }
}
