/*
 * Holds the LoginRepo that login submission reaches through the view model.
 */
package app.login

import app.auth.LoginRepo

class LoginRepoHolder(val loginRepo: LoginRepo)
