/*
 * Supplies today's date, as a no-argument function, from the system clock.
 */
package com.bratano.android.features.profile

import java.time.LocalDate

object ProfileRepositoryClosure:()->(LocalDate) {
    /**
     * The date follows the system default time zone.
     */
    override fun invoke(): LocalDate = LocalDate.now()
}
