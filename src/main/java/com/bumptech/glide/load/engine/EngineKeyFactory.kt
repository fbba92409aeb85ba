/*
 * Builds "dbflow" scheme URIs describing a change to one model row or to a whole table, and
 * broadcasts them through the app's ContentResolver only while at least one FlowContentObserver is
 * registered. The authority is taken from the notifier looked up for the table class, and the
 * table name is added as a query parameter. A nonzero action becomes the URI fragment. For a
 * single model, its primary-key conditions are appended as encoded column and value pairs. The
 * class also serves as a Glide Lifecycle and keeps one lazily created shared instance.
 */
package com.bumptech.glide.load.engine

import android.net.Uri

import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.runtime.FlowContentObserver
import com.raizlabs.android.dbflow.structure.ModelAdapter

import kotlin.jvm.internal.`Intrinsics$$ExternalSyntheticCheckNotZero0`

class EngineKeyFactory : Lifecycle {

    fun <T : Any> notifyModelChanged(model: T, adapter: ModelAdapter<T>, action: Int) {
        val notifier = FlowManager.getModelNotifierForTable(adapter.modelClass)
        // The observer count is checked before any URI is built, so nothing is broadcast when no
        // observer is registered.
        if (FlowContentObserver.REGISTERED_COUNT.get() > 0) {
            val context = FlowManager.getContext()
            val builder = Uri.Builder().scheme("dbflow").authority(notifier.mCalledMethods as String).appendQueryParameter("tableName", FlowManager.getTableName(adapter.modelClass))
            // action 0 means no action, so no fragment is added
            if (action != 0) {
                builder.fragment(`Intrinsics$$ExternalSyntheticCheckNotZero0`.name(action))
            }
            // Each primary-key condition becomes a Uri-encoded query parameter; a model keyed by
            // id 7 adds id=7 after tableName, and a null list adds nothing.
            val conditionQueries = adapter.getPrimaryConditionClause(model).conditionsList
            if (conditionQueries != null) {
                for (condition in conditionQueries) {
                    builder.appendQueryParameter(Uri.encode(condition.columnName()), Uri.encode("${condition.value()}"))
                }
            }

            // Passing null as the observer excludes no registered observer, and true asks for a
            // network sync as well.
            context.contentResolver.notifyChange(builder.build(), null, true)
        }
    }

    /**
     * Same URI as notifyModelChanged but without key parameters, so observers can only tell that
     * something in the table changed.
     */
    fun notifyTableChanged(table: Class<*>, action: Int) {
        val notifier = FlowManager.getModelNotifierForTable(table)
        if (FlowContentObserver.REGISTERED_COUNT.get() > 0) {
            val context = FlowManager.getContext()
            val builder = Uri.Builder().scheme("dbflow").authority(notifier.mCalledMethods as String).appendQueryParameter("tableName", FlowManager.getTableName(table))
            if (action != 0) {
                builder.fragment(`Intrinsics$$ExternalSyntheticCheckNotZero0`.name(action))
            }

            context.contentResolver.notifyChange(builder.build(), null, true)
        }
    }

    /**
     * The listener is started at once and no reference is kept, so it never receives onStop or
     * onDestroy from this lifecycle.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    /**
     * Nothing to remove, since addListener stores nothing.
     */
    override fun removeListener(listener: LifecycleListener) {}


    companion object {
        @JvmField
        var distributor: EngineKeyFactory? = null

        /**
         * Returns the shared instance, creating it on first use.
         *
         * @return the instance
         */
        @JvmStatic
        fun get(): EngineKeyFactory {
            if (distributor == null) {
                distributor = EngineKeyFactory()
            }
            return distributor!!
        }
    }
}
