// Stands in for DBFlow's query language: SELECT, SELECT COUNT(*) and UPDATE built as SQL text with
// every value passed as a ? parameter, run on the table's android.database.sqlite database.
package com.raizlabs.android.dbflow.sql.language

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.property.IProperty
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import com.raizlabs.android.dbflow.structure.database.FlowCursor

object SQLite {
    @JvmStatic
    fun select(vararg properties: IProperty<*>) =
        Select(if (properties.isEmpty()) "*" else properties.joinToString(",") { "`${it.name}`" })

    @JvmStatic
    fun selectCountOf() = Select("COUNT(*)")

    @JvmStatic
    fun <T : Any> update(table: Class<T>) = Update(table)
}

class Select(internal val columns: String) {
    fun <T : Any> from(table: Class<T>) = From(this, table)
}

abstract class WhereBase<T : Any>(internal val table: Class<T>) {
    internal abstract fun head(args: MutableList<Any>): String

    internal val tableName get() = FlowManager.getModelAdapter(table).tableName

    fun where(vararg operators: SQLOperator) = Where(this, *operators)
}

class From<T : Any>(private val select: Select, table: Class<T>) : WhereBase<T>(table) {
    override fun head(args: MutableList<Any>) = "SELECT ${select.columns} FROM $tableName"
}

class Update<T : Any>(table: Class<T>) : WhereBase<T>(table) {
    private val values = mutableListOf<SQLOperator>()

    fun set(vararg operators: SQLOperator) = apply { values += operators }

    override fun head(args: MutableList<Any>): String {
        val sql = StringBuilder("UPDATE $tableName SET ")
        values.forEachIndexed { i, op ->
            if (i > 0) sql.append(',')
            op.appendTo(sql, args)
        }
        return sql.toString()
    }
}

/** Conditions, order, limit and offset added in place; each call returns this query. */
class Where<T : Any>(private val base: WhereBase<T>, vararg operators: SQLOperator) {
    private val operators = operators.toMutableList()
    private val orders = mutableListOf<OrderBy>()
    private var limit = -1
    private var offset = -1

    fun and(operator: SQLOperator) = apply { operators += operator }

    fun orderBy(orderBy: OrderBy) = apply { orders += orderBy }

    fun orderBy(property: IProperty<*>, ascending: Boolean) = orderBy(OrderBy(property, ascending))

    fun limit(count: Int) = apply { limit = count }

    fun offset(count: Int) = apply { offset = count }

    /** Throws IllegalStateException when no loaded database holds the table. */
    val database: DatabaseWrapper get() = FlowManager.getWritableDatabaseForTable(base.table)

    private fun sql(args: MutableList<Any>): String {
        val sql = StringBuilder(base.head(args))
        operators.forEachIndexed { i, op ->
            sql.append(if (i == 0) " WHERE " else " AND ")
            op.appendTo(sql, args)
        }
        orders.forEachIndexed { i, order -> sql.append(if (i == 0) " ORDER BY " else ",").append(order.sql) }
        // OFFSET needs a LIMIT before it; -1 is no limit.
        if (limit >= 0 || offset >= 0) sql.append(" LIMIT ").append(limit)
        if (offset >= 0) sql.append(" OFFSET ").append(offset)
        return sql.toString()
    }

    /**
     * Every argument is passed as a string and bound as text, whereas DBFlow writes each value
     * into the SQL itself; SQLite still compares such text as a number against a column of numeric
     * affinity.
     */
    private fun query(wrapper: DatabaseWrapper, sql: String, args: List<Any>) =
        wrapper.database.rawQuery(sql, args.map { it.toString() }.toTypedArray())

    fun queryList(): MutableList<T> {
        val args = mutableListOf<Any>()
        val adapter = FlowManager.getModelAdapter(base.table)
        val result = ArrayList<T>()
        FlowCursor(query(database, sql(args), args)).use {
            while (it.moveToNext()) result += adapter.newInstance().also { model -> adapter.loadFromCursor(it, model) }
        }
        return result
    }

    /**
     * This reads every row and keeps the first, whereas DBFlow's querySingle first sets LIMIT 1 on
     * the query.
     */
    fun querySingle(): T? = queryList().firstOrNull()

    /** The first column of the first row, 0 when there is no row. */
    @JvmOverloads
    fun longValue(wrapper: DatabaseWrapper = database): Long {
        val args = mutableListOf<Any>()
        return longFor(wrapper, sql(args), args)
    }

    /** The number of rows the query gives. */
    @JvmOverloads
    fun count(wrapper: DatabaseWrapper = database): Long {
        val args = mutableListOf<Any>()
        return longFor(wrapper, "SELECT COUNT(*) FROM (" + sql(args) + ")", args)
    }

    fun hasData(wrapper: DatabaseWrapper) = count(wrapper) > 0

    private fun longFor(wrapper: DatabaseWrapper, sql: String, args: List<Any>): Long =
        query(wrapper, sql, args).use { if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else 0L }

    /** Runs an UPDATE. */
    fun execute() {
        val args = mutableListOf<Any>()
        database.database.execSQL(sql(args), args.toTypedArray())
    }

    /** An UPDATE is executed and gives an empty list; a SELECT gives its rows. */
    fun run(): MutableList<T> = if (base is Update) ArrayList<T>().also { execute() } else queryList()

    fun async() = AsyncQuery(this)
}

interface SQLOperator {
    fun appendTo(sql: StringBuilder, args: MutableList<Any>)
}

/** A column compared with one value; booleans are stored as 1 and 0. */
class Operator(private val property: IProperty<*>, private val operation: String, private val value: Any?) : SQLOperator {
    override fun appendTo(sql: StringBuilder, args: MutableList<Any>) {
        sql.append('`').append(property.name).append('`').append(operation).append('?')
        args += when (value) {
            is Boolean -> if (value) 1 else 0
            null -> throw IllegalArgumentException("Null value for ${property.name}")
            else -> value
        }
    }
}

class OperatorGroup : SQLOperator {
    private val operators = mutableListOf<SQLOperator>()

    fun and(operator: SQLOperator) = apply { operators += operator }

    override fun appendTo(sql: StringBuilder, args: MutableList<Any>) {
        sql.append('(')
        operators.forEachIndexed { i, op ->
            if (i > 0) sql.append(" AND ")
            op.appendTo(sql, args)
        }
        sql.append(')')
    }

    companion object {
        @JvmStatic
        fun clause() = OperatorGroup()
    }
}

class OrderBy(property: IProperty<*>, ascending: Boolean) {
    internal val sql = "`${property.name}` " + if (ascending) "ASC" else "DESC"
}
