package model

/** A page item that is worth seeing in landscape: a page holding one lets the screen rotate. */
interface RotatableItem
