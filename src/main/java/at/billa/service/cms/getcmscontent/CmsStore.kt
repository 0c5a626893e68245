/*
 * Holds one CMS page's first link, headline (as storeId) and page name.
 */
package at.billa.service.cms.getcmscontent

data class CmsStore(val link: String, val storeId: String, val name: String)
