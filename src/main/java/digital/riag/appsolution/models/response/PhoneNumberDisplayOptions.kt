package digital.riag.appsolution.models.response

/** Whether the store finder shows a store's phone number, and whether a tap calls it. */
enum class PhoneNumberDisplayOptions {
    NO_PHONE_NUMBER,
    CLICKABLE_PHONE_NUMBER,
}
