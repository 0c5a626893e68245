/*
 * Keeps the checkout's payment-method configuration in a state flow and derives the UI state by
 * passing that config, the selected method id, the payment provider and the selected method
 * through a mapper. Loading and adding both set the config to loading, call the API, and then
 * publish the result or an error. Adding restores the previous config on failure and sends a
 * message on an error flow. After a successful load or add, the selected id is updated. Readers
 * take the first UI value and get nothing unless it is a success.
 */
package app.checkout

import android.content.Context
import app.checkout2.PaymentServiceHandle
import app.ecom.api.EcomApi
import app.model.DistributionType
import at.billa.international.czech.R
import cart.CartStateHolder
import com.squareup.moshi.Moshi
import digital.riag.appsolution.models.ecom.request.AddPaymentMethodRequestDTO
import digital.riag.appsolution.models.ecom.request.PaymentProviderRequestDTO
import digital.riag.appsolution.models.ecom.response.PaymentMethodConfigV2DTO
import digital.riag.appsolution.models.ecom.response.PaymentMethodContainerV2DTO
import digital.riag.appsolution.models.ecom.response.PaymentMethodTypeDTO
import digital.riag.appsolution.models.ecom.response.PaymentMethodV2DTO
import digital.riag.appsolution.models.response.ImageDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import mapper.PaymentMethodsConfigMapper
import payment.PaymentMethod
import payment.PaymentMethodSection
import payment.PaymentMethodType
import payment.PaymentMethodsConfig
import payment.UpdatedPaymentMethodDomain
import result.Failure
import result.Success as Succeeded
import app.flow.AddressData
import app.flow.LoadingState2 as Loading
import app.flow.Success
import app.flow.ThrowableErrorState

class PaymentMethodsRepository(
    val api: EcomApi,
    private val paymentMethodsConfigMapper: PaymentMethodsConfigMapper,
    val moshi: Moshi,
    private val context: Context,
    private val cartManager: CartStateHolder,
) : PaymentServiceHandle {
    /**
     * Starts as loading and is the only config the mapper sees, so every write here changes the UI
     * state.
     */
    private val configState = MutableStateFlow<AddressData>(Loading())
    val selectedMethodIdState = MutableStateFlow<Int?>(null)
    val selectedMethodState = MutableStateFlow<PaymentMethod?>(null)

    override val selectedMethod: StateFlow<PaymentMethod?> = selectedMethodState.asStateFlow()

    val paymentProviderState = MutableStateFlow<String?>(null)

    /**
     * Created with no replay or extra buffer, so a message emitted while nothing collects is lost,
     * and emit waits for any active collectors.
     */
    private val errorEvents = MutableSharedFlow<String>()
    override val errorEventsFlow: Flow<String> = errorEvents

    /**
     * Each input is a state flow, so the combined flow emits at once on collection. The mapper
     * runs again for each collector, and again whenever any of the four values changes.
     */
    override val uiState: Flow<AddressData> = combine(
        configState,
        selectedMethodIdState,
        paymentProviderState,
        selectedMethodState,
    ) { config, selectedMethodId, paymentProvider, selected ->
        paymentMethodsConfigMapper.map(config, selectedMethodId, paymentProvider, selected)
    }

    /**
     * Picks the section for the cart's current distribution type. The result is null when the UI
     * state is still loading or has failed.
     */
    suspend fun getSelectedOption(): PaymentMethodSection? {
        return when (cartManager.fetchDistributionType()) {
            DistributionType.CLICK_AND_COLLECT -> {
                ((uiState.first() as? Success<*>)?.data as PaymentMethodsConfig?)?.velraLix
            }
            DistributionType.DELIVERY -> {
                ((uiState.first() as? Success<*>)?.data as PaymentMethodsConfig?)?.delivery
            }
        }
    }

    suspend fun isPayolutionSelected(): Boolean {
        // Only the velraLix section is checked, whatever the cart's distribution type is.
        val paymentMethodsSection = ((uiState.first() as? Success<*>)?.data as PaymentMethodsConfig?)?.velraLix
        val selectedMethod =
            paymentMethodsSection?.methods?.firstOrNull { it.isSelected }
        // Gives false when nothing is selected or the state is not a success. Only the first
        // method marked selected counts.
        return when (selectedMethod?.type) {
            PaymentMethodType.PAYOLUTION -> true
            else -> false
        }
    }

    /**
     * On failure the selected id is left as it was. On success it is set to the id of the
     * currently selected method, which may be null.
     */
    suspend fun loadPaymentMethods() {
        configState.value = Loading()
        val success = when (val result = api.getPaymentMethods()) {
            is Failure -> {
                configState.value = ThrowableErrorState(result.error)
                null
            }
            is Succeeded -> {
                configState.value = Success(result.data)
                result.data
            }
        }

        if (success != null) {
            selectedMethodIdState.value = selectedMethod.value?.id
        }
    }

    suspend fun addPaymentMethod(type: String, providerName: String?) {
        // The current value is read before switching to loading, so the error path can put it
        // back.
        val previousConfigState = configState.first()
        configState.value = Loading()
        // A provider name that matches no constant makes valueOf throw before any request is sent.
        val response = api.addPaymentMethod(
            AddPaymentMethodRequestDTO(
                type = type,
                paymentProvider = providerName?.let { PaymentProviderRequestDTO.valueOf(it) },
            ),
        )
        val newConfig = response.body()
        // A successful status with an empty body is also treated as an error. When there is no
        // error body, the error text falls back to the generic string resource.
        val success = if (!response.isSuccessful || newConfig == null) {
            errorEvents.emit(
                response.errorBody()?.let { errorBody ->
                    withContext(Dispatchers.IO) {
                        ErrorMessageParser(this@PaymentMethodsRepository, errorBody).parse()
                    }
                } ?: context.getString(R.string.Checkout_Payment_Error_Message),
            )
            // The config is restored so the UI does not stay in the loading state after a failed
            // add.
            configState.value = previousConfigState
            null
        } else {
            configState.value = Success(newConfig)
            newConfig
        }

        if (success != null) {
            // If the config before the add was not a success, there is nothing to compare against
            // and the selection is left unchanged.
            val oldSuccess = (previousConfigState as? Success<*>)?.data as PaymentMethodConfigV2DTO?
            if (oldSuccess != null) {
                // I want to know if the new payment method was added
                val allNewMethods = (success.velraLix.methods + success.delivery.methods)
                val allOldMethods = (oldSuccess.velraLix.methods + oldSuccess.delivery.methods)
                // Selects the first id, in velraLix then delivery order, that the old config
                // lacked. For example, old ids 1 and 2 and new ids 1, 2 and 5 select 5. If no new
                // id appears, the selection stays as it was.
                val newPaymentMethod = allNewMethods
                    .firstOrNull { newMethod ->
                        allOldMethods
                            .firstOrNull { oldMethod -> newMethod.id == oldMethod.id } == null
                    }
                if (newPaymentMethod != null) {
                    selectedMethodIdState.value = newPaymentMethod.id
                }
            }
        }
    }

    /**
     * Replaces the config without an API call, and the UI state recomputes from it.
     */
    fun publishConfig(config: PaymentMethodConfigV2DTO) {
        configState.value = Success(config)
    }

    internal fun mergeMethod(
        old: PaymentMethodContainerV2DTO,
        new: UpdatedPaymentMethodDomain,
    ): PaymentMethodContainerV2DTO {
        // The map keeps insertion order, so an updated id keeps its place and an unknown id is
        // appended. Old [1,2,3] updated with 2 gives [1,2′,3], and updated with 9 gives [1,2,3,9].
        // If old ids repeat, they collapse to the last one.
        val currentMethods = old.methods.associateBy { it.id }.toMutableMap()
        val updated = new.paymentMethod
        currentMethods[updated.id] = PaymentMethodV2DTO(
            id = updated.id,
            logo = ImageDTO(
                url = updated.image?.url?.toString().orEmpty(),
                resizable = updated.image?.resizable ?: false,
                contentDescription = updated.image?.contentDescription,
                width = updated.image?.width,
                height = updated.image?.height,
            ),
            title = updated.title,
            subtitle = updated.subtitle,
            info = updated.info,
            continueHint = updated.continueHint,
            checkoutTitle = updated.checkoutTitle,
            checkoutSubtitle = updated.checkoutSubtitle,
            checkoutNote = updated.checkoutNote,
            isPrimary = updated.isPrimary,
            type = PaymentMethodTypeDTO.valueOf(updated.type.name),
        )
        // copy keeps every other container field and replaces only the method list.
        return old.copy(methods = currentMethods.values.toList())
    }
}
