package app.config

data class WebViewConfig(
        val brameUrls: List<String>,
        val vipdistrictUrls: List<String>,
        val homeDomains: List<String>,
        val homeRedirectPath: String,
        val basicAuth: BasicAuthCredentials) {

    /** The web view's names: the app's own pages, the partner pages, and the credentials their hosts ask for. */
    val appSolutionHosts: List<String> get() = brameUrls
    val vipDistrictHosts: List<String> get() = vipdistrictUrls
    val httpAuth: BasicAuthCredentials get() = basicAuth

    /**
     * Hash order is brameUrls, vipdistrictUrls, two null slots, homeDomains, homeRedirectPath,
     * basicAuth, covering the same five properties the generated equals compares.
     */
    override fun hashCode(): Int {
        var result = brameUrls.hashCode()
        result = 31 * result + vipdistrictUrls.hashCode()
        // vipdistrictSecret and vipdistrictEncryptionKey are always null and add nothing but their factors
        result = 31 * 31 * result
        result = 31 * result + homeDomains.hashCode()
        result = 31 * result + homeRedirectPath.hashCode()
        result = 31 * result + basicAuth.hashCode()
        return result
    }

    /**
     * Shows vipdistrictSecret and vipdistrictEncryptionKey as null although this class has no such
     * properties.
     */
    override fun toString(): String =
            "WebViewConfig(brameUrls=$brameUrls, vipdistrictUrls=$vipdistrictUrls" +
                    ", vipdistrictSecret=null, vipdistrictEncryptionKey=null, homeDomains=$homeDomains" +
                    ", homeRedirectPath=$homeRedirectPath, basicAuth=$basicAuth)"
}
