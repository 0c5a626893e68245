/*
 * Collects the invoice details for pay-by-invoice and passes them to the view model on save.
 * viewModel.isCompany decides between company name plus UID and a birth date. The fields start
 * from the current payment method's additional data and are then edited in local remembered state.
 * The invalid flag from the view model shows an error text.
 */
package digital.riag.appsolution.checkout.presentation.paymentmethods.payolution

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import at.billa.international.czech.R
import digital.riag.appsolution.models.ecom.request.PaymentMethodTypeRequestDTO
import payment.PaymentMethodAdditionalInfo
import payolution.PayolutionViewModel

/**
 * The invoice details: the birth date of a private customer, or a company's name and UID (the fields
 * tagged birthdayField, companyName, companyNumber); saving hands them to [viewModel].
 */
@Composable
fun PayolutionScreen(viewModel: PayolutionViewModel) {
    AppTheme {
        // Reads the flow's current value; a null method leaves every field empty and uses the
        // default title.
        val method = viewModel.paymentMethod.collectAsState().value
        val invalid = viewModel.invalid.collectAsState().value
        val company = viewModel.isCompany
        // remember has no key, so the fields take the method's data only on first composition;
        // later values of the flow do not overwrite what the user typed.
        var birthdate by remember { mutableStateOf(method?.additionalData?.birthdate.orEmpty()) }
        var companyName by remember { mutableStateOf(method?.additionalData?.companyName.orEmpty()) }
        var companyUid by remember { mutableStateOf(method?.additionalData?.companyUid.orEmpty()) }
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(method?.title ?: stringResource(R.string.PayByInvoice_Title), style = MaterialTheme.typography.h6)
            // Only the fields of the chosen kind are shown.
            if (company) {
                OutlinedTextField(companyName, { companyName = it }, Modifier.fillMaxWidth().testTag("companyName"),
                    label = { Text(stringResource(R.string.PayByInvoice_B2B_CompanyNameLabel)) })
                OutlinedTextField(companyUid, { companyUid = it }, Modifier.fillMaxWidth().testTag("companyNumber"),
                    label = { Text(stringResource(R.string.PayByInvoice_B2B_CompanyUIDLabel)) })
            } else {
                val customer = viewModel.customer
                OutlinedTextField(birthdate, { birthdate = it }, Modifier.fillMaxWidth().testTag("birthdayField"),
                    label = { Text(String.format(stringResource(R.string.PayByInvoice_B2C_DateOfBirthLabel), customer?.firstName, customer?.lastName)) })
            }
            // The invalid flag comes from the view model, not from these fields.
            if (invalid) {
                Text(stringResource(R.string.PayByInvoice_Invalid), Modifier.testTag("payolutionInvalid"), color = MaterialTheme.colors.error)
            }
            // Save sends trimmed values of the shown kind only: B2B with company name and UID, or
            // B2C with the birth date.
            Button(
                onClick = {
                    viewModel.save(
                        if (company) PaymentMethodAdditionalInfo(PaymentMethodTypeRequestDTO.PAYOLUTION_B2B, companyName = companyName.trim(), companyUid = companyUid.trim())
                        else PaymentMethodAdditionalInfo(PaymentMethodTypeRequestDTO.PAYOLUTION_B2C, birthdate.trim()),
                    )
                },
                modifier = Modifier.fillMaxWidth().testTag("payolutionSave"),
            ) { Text(stringResource(R.string.PayByInvoice_Save)) }
        }
    }
}
