// Stands in for DBFlow's Kotlin extensions: a model's update().
package com.raizlabs.android.dbflow.kotlinextensions

import com.raizlabs.android.dbflow.config.FlowManager

/**
 * Takes no database here, while DBFlow's update takes an optional one.
 */
fun <T : Any> T.update(): Boolean = FlowManager.getModelAdapter(javaClass).update(this)
