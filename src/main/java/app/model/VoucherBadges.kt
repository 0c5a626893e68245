package app.model

/**
 * Badge lists per corner; any corner may be null independently.
 */
data class VoucherBadges(
    val topLeft: List<BadgeInformation>?,
    val bottomLeft: List<BadgeInformation>?,
    val topRight: List<BadgeInformation>?,
    val bottomRight: List<BadgeInformation>?
)
