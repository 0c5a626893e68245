package app.ui.lambdas3

/**
 * An image a control shows: a drawable (Resource) or a loaded image (ImageItem).
 */
interface Icon
