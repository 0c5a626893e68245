/*
 * Watches the two new-password fields and shows an error icon at their right edge, then packs the
 * old and new passwords into a request object on demand. Each field's text stream feeds both its
 * own length check and a combined match check. The match check subscribes last, so once both
 * fields have been edited, its icon is the one that stays visible. Calling dispose stops all three
 * subscriptions.
 */
package at.billa.service.fragment

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import at.service.rewe.bizapi.model.ChangePasswordIn
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

class ChangePassword(view: View) {

    private val disposable = CompositeDisposable()
    private val oldPw = view.findViewById<TextView>(at.billa.international.czech.R.id.account_edit_pw_old)
    private val newPw = view.findViewById<TextView>(at.billa.international.czech.R.id.account_edit_pw_new)
    private val newPwConfirm = view.findViewById<TextView>(at.billa.international.czech.R.id.account_edit_pw_new_confirm)
    /**
     * This is the shared error icon; passing null in its place removes any right-edge icon.
     */
    val error = ContextCompat.getDrawable(view.context, at.billa.international.czech.R.drawable.indicator_input_error)
    private val validators: Sequence<Regex> = sequenceOf(
            "[^a-zA-Z\\d]".toRegex(),
            "[A-Z]".toRegex(),
            "[a-z]".toRegex(),
            "\\d".toRegex()
    )

    init {
        // skipInitialValue leaves the fields unmarked until the user first types, and share lets
        // both checks use one upstream per field.
        val newPwObservable = RxTextView.textChanges(newPw).skipInitialValue().share()
        val confirmObservable = RxTextView.textChanges(newPwConfirm).skipInitialValue().share()

        // The number of matched validators is computed but only the length decides validity
        val validatePPW = newPwObservable.map { input ->
            val count = validators.map { it.containsMatchIn(input) }.filter { it }.count()
            // A length from 5 to 8 inclusive passes, so "abcd" (4) fails and "abcdefgh" (8)
            // passes.
            input.length in 5..8
        }.subscribe({
            if (it) {
                newPw.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                newPw.setCompoundDrawablesWithIntrinsicBounds(null, null, error, null)
            }
        })
        val validateRPW = confirmObservable.map { input ->
            val count = validators.map { it.containsMatchIn(input) }.filter { it }.count()
            input.length in 5..8
        }.subscribe({
            if (it) {
                newPwConfirm.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                newPwConfirm.setCompoundDrawablesWithIntrinsicBounds(null, null, error, null)
            }
        })


        // combineLatest stays silent until both fields have emitted once, then fires on every
        // later change in either field.
        val pwMatch = Observable.combineLatest(newPwObservable, confirmObservable, BiFunction<CharSequence, CharSequence, Pair<CharSequence, CharSequence>> { p, r -> p to r })
                .subscribe { (p, c) ->
                    if (p.toString() != c.toString()) {
                        newPw.setCompoundDrawablesWithIntrinsicBounds(null, null, error, null)
                        newPwConfirm.setCompoundDrawablesWithIntrinsicBounds(null, null, error, null)
                    } else {
                        // Matching texts still get the error icon when their shared length is
                        // outside 5..8.
                        val icon = if (p.length in 5..8) null else error
                        newPw.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
                        newPwConfirm.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
                    }
                }
        disposable.addAll(validatePPW, validateRPW, pwMatch)
    }

    fun collectPassword(): ChangePasswordIn {
        return ChangePasswordIn().apply {
            newPassword = newPw.text.toString()
            oldPassword = oldPw.text.toString()
        }
    }

    fun dispose() {
        // clear disposes the subscriptions but leaves the container usable for new ones.
        disposable.clear()
    }

    fun pwValid(): Boolean {
        // This compares the text only, not its length, so two empty fields count as valid.
        return newPw.text.toString() == newPwConfirm.text.toString()
    }

}
