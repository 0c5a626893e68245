/*
 * Filters a voucher list in place, removing each voucher whose date range check returns false.
 */
package at.billa.service.utils

import at.billa.service.importer.vtc.model.Voucher

private val formatStrings = listOf("M/d/yyyy H:mm:ss a",
                                   "dd.MM.yy HH:mm:ss ZZZZZ",
                                   "dd.MM.yyyy HH:mm:ss")

fun removeInvalidVouchers(voucherList: ArrayList<Voucher>) {
    voucherList.removeAll { dateRangeIsValid(it) == false }
}

/**
 * Returns true for every voucher, so removeInvalidVouchers leaves the list unchanged.
 */
fun dateRangeIsValid(v: Voucher) : Boolean {
    return true
}
