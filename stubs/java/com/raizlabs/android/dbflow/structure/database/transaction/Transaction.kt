// Stands in for DBFlow's transactions: the work runs in one SQLite transaction on the database
// thread, then the success or error callback runs on the main looper.
package com.raizlabs.android.dbflow.structure.database.transaction

import com.raizlabs.android.dbflow.config.DatabaseDefinition
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper

fun interface ITransaction {
    fun execute(databaseWrapper: DatabaseWrapper)
}

class Transaction(private val builder: Builder) {
    fun interface Success {
        fun onSuccess(transaction: Transaction)
    }

    fun interface Error {
        fun onError(transaction: Transaction, error: Throwable)
    }

    class Builder(internal val transaction: ITransaction, internal val database: DatabaseDefinition) {
        internal var success: Success? = null
        internal var error: Error? = null

        fun success(success: Success) = apply { this.success = success }

        fun error(error: Error) = apply { this.error = error }

        fun build() = Transaction(this)
    }

    fun execute() {
        FlowManager.async {
            try {
                builder.database.executeTransaction(builder.transaction)
                FlowManager.post { builder.success?.onSuccess(this) }
            } catch (e: Exception) {
                // With no error callback the failure is dropped, while DBFlow rethrows it.
                FlowManager.post { builder.error?.onError(this, e) }
            }
        }
    }
}
