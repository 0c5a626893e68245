package app.ui

import android.view.LayoutInflater
import android.view.View
import at.billa.international.czech.R

/**
 * The views of R.layout.content: the digital wallet's navigation host (the wallet, then adding a gift card).
 */
class ContentBinding(val root: View) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ContentBinding = ContentBinding(inflater.inflate(R.layout.content, null, false))
    }
}
