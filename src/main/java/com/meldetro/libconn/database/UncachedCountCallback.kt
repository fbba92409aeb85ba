/*
 * Counts the pints in a local page whose has_cached is false and passes that number, 0 for an
 * empty page, to the wrapped callback.
 */
package com.meldetro.libconn.database

import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.model.PintPage

class UncachedCountCallback(private val callback: (Int) -> Unit) :
    Function1<PintPage, Unit> {
    override fun invoke(local: PintPage) {
        var uncachedCount = 0
        for (pint: Pint in local.pints) {
            if (!pint.has_cached)
                uncachedCount++
        }
        callback(uncachedCount)
    }
}
