package app.content

import app.model.Link

/** The coins widget: with the user's coins and vouchers when logged in, a login link when not. */
sealed class LoginState : ContentItem {
    abstract val link: Link?
}
