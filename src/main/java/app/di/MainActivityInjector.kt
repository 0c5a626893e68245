/*
 * Sets MainActivity's service fields from the app-wide graph. Reading each lazy property builds
 * that service if it does not exist yet, so this also builds the networking chain that several of
 * them need.
 */
package app.di

import digital.riag.appsolution.MainActivity

/**
 * Hands MainActivity its start-up services from the app-wide component.
 */
fun ApplicationGraph.inject(activity: MainActivity) {
    activity.sessionManager = sessionManager
    // The activity's dataPolicyManager field receives the consent manager.
    activity.dataPolicyManager = consentManager
    activity.ecomConfigRepo = ecomConfigRepository
    activity.badgeProvider = badgeProvider
    activity.accountManager = accountManager
    activity.inboxManager = inboxManager
    activity.appSolutionPush = appSolutionPush
    activity.appRatingManager = ratingButtonTracker
    activity.developerSettingsRepo = developerSettingsRepo
    activity.permissionsRepo = permissionsRepository
}
