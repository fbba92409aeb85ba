/*
 * After a server sync, reports 0 if the sync failed; otherwise it reads local page 1 and passes on
 * that page's uncached count through UncachedCountCallback.
 */
package com.meldetro.libconn.database

import com.meldetro.libconn.model.PintPage

class CheckNewContentCallback(private val repository: PintRepository, private val callback: (Int) -> Unit) :
    Function1<PintPage, Unit> {
    override fun invoke(serverPage: PintPage) {
        if (!serverPage.success)
            callback(0)
        else {
            repository.selectPintsByPage(1,
                UncachedCountCallback(callback)
            )
        }
    }
}
