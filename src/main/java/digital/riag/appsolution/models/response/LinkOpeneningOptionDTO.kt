package digital.riag.appsolution.models.response

/** Where a link opens. */
enum class LinkOpeneningOptionDTO {
    BROWSER,
    WEBVIEW,
}
