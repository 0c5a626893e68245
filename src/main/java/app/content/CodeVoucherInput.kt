/*
 * Content item pairing a title with the current code voucher state.
 */
package app.content

import app.contentpage.CodeVoucherState

data class CodeVoucherInput(val title: String, val codeVoucherState: CodeVoucherState) : ContentItem
