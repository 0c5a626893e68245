package app.content

/** A module that can stand inside a ContentContainer. */
interface Module : ContentItem
