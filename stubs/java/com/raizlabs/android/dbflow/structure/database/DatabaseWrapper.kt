// Stands in for DBFlow's database wrappers: an android.database.sqlite database, a compiled
// statement and a cursor with column-name reads.
package com.raizlabs.android.dbflow.structure.database

import android.database.Cursor
import android.database.CursorWrapper
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteStatement

class DatabaseWrapper(private val helper: SQLiteOpenHelper) {
    /** Opened, and the tables created, on first use. */
    val database: SQLiteDatabase get() = helper.writableDatabase

    fun compileStatement(rawQuery: String) = DatabaseStatement(database.compileStatement(rawQuery))
}

class DatabaseStatement(private val statement: SQLiteStatement) {
    fun bindLong(index: Int, value: Long) = statement.bindLong(index, value)

    fun bindDouble(index: Int, value: Double) = statement.bindDouble(index, value)

    fun bindString(index: Int, value: String) = statement.bindString(index, value)

    fun executeInsert() = statement.executeInsert()

    fun executeUpdateDelete() = statement.executeUpdateDelete()

    fun close() = statement.close()
}

/** Each getXOrDefault gives 0 or "" when the column is missing or NULL. */
class FlowCursor(@JvmField val cursor: Cursor) : CursorWrapper(cursor) {
    private fun index(columnName: String) = cursor.getColumnIndex(columnName).takeIf { it != -1 && !cursor.isNull(it) }

    fun getIntOrDefault(columnName: String) = index(columnName)?.let { cursor.getInt(it) } ?: 0

    fun getLongOrDefault(columnName: String) = index(columnName)?.let { cursor.getLong(it) } ?: 0L

    fun getStringOrDefault(columnName: String): String = index(columnName)?.let { cursor.getString(it) } ?: ""

    fun getBoolean(index: Int) = cursor.getInt(index) != 0
}
