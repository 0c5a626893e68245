package digital.riag.appsolution.models.response

/** How a styled text is aligned. */
enum class AlignmentDTO {
    START,
    CENTER,
    END,
}
