/*
 * Maps a Term to its label string.
 */
package app.articlefilter

import app.articles2.Term

object TermSelector : (Term) -> String {
    override fun invoke(term: Term): String = term.label
}
