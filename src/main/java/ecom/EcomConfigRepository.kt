package ecom

/**
 * The e-commerce configuration, held app-wide (config./app.ecom./ecomconfig.EcomConfigRepository
 * name the same class); its members come with the areas that read them.
 */
class EcomConfigRepository
