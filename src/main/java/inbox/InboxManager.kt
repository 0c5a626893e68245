package inbox

/**
 * The app inbox of the marketing-push SDK, held app-wide; MainActivity receives it with the
 * other start-up services.
 */
class InboxManager
