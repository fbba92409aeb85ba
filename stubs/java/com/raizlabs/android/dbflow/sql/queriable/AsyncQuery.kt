// Stands in for DBFlow's AsyncQuery: runs a query on the database thread and hands its rows to the
// callback on the main looper.
package com.raizlabs.android.dbflow.sql.queriable

import com.raizlabs.android.dbflow.config.FlowLog
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.Where

class AsyncQuery<T : Any>(private val query: Where<T>) {
    fun interface ResultCallback<R : Any> {
        fun onListQueryResult(query: AsyncQuery<R>, tResult: MutableList<R>)
    }

    private var callback: ResultCallback<T>? = null

    fun queryListResultCallback(callback: ResultCallback<T>) = apply { this.callback = callback }

    fun queryResultListCallback(callback: ResultCallback<T>) = queryListResultCallback(callback)

    /**
     * Takes a list callback, while DBFlow's queryResultCallback gets a CursorResult.
     */
    fun queryResultCallback(callback: ResultCallback<T>) = queryListResultCallback(callback)

    /** Throws IllegalStateException at once when no loaded database holds the table. */
    fun execute() {
        query.database
        FlowManager.async {
            // A failed query is logged and answers with no rows.
            val result = try {
                query.run()
            } catch (e: RuntimeException) {
                FlowLog.log(FlowLog.Level.W, e.toString())
                ArrayList()
            }
            FlowManager.post { callback?.onListQueryResult(this, result) }
        }
    }
}
