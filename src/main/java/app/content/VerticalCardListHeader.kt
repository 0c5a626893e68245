package app.content

/** Stands before a vertical card list when the page asks for its title. */
class VerticalCardListHeader : ContentItem
