// Stands in for DBFlow's AsyncModel: saves a model's row on the database thread.
package com.raizlabs.android.dbflow.structure

import com.raizlabs.android.dbflow.config.FlowManager

class AsyncModel<T : Any>(private val model: T) {
    /**
     * Returns nothing, while DBFlow's AsyncModel.update returns a boolean.
     */
    fun update() {
        val adapter = FlowManager.getModelAdapter(model.javaClass)
        FlowManager.async { adapter.update(model) }
    }
}
