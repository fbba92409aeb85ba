// Stands in for DBFlow's column properties: a column name that builds conditions and orders.
package com.raizlabs.android.dbflow.sql.language.property

import com.raizlabs.android.dbflow.sql.language.Operator
import com.raizlabs.android.dbflow.sql.language.OrderBy

interface IProperty<T> {
    val name: String
}

class Property<T>(override val name: String) : IProperty<T> {
    /**
     * Ignores the table, while DBFlow's Property keeps it.
     */
    constructor(@Suppress("UNUSED_PARAMETER") table: Class<*>, name: String) : this(name)

    fun eq(value: T) = Operator(this, "=", value)

    fun `is`(value: T) = eq(value)

    fun greaterThan(value: T) = Operator(this, ">", value)

    fun desc() = OrderBy(this, false)
}
