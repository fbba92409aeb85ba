/*
 * Maps Cat objects to and from the SQLite table `Cat` for DBFlow. The three bind methods write the
 * same six columns in the order id, app_id, title, descr, image_url, fav_date, matching the
 * placeholders in the insert and update queries, and loadFromCursor reads them back by column
 * name. The id column is the primary key, so both the existence check and the update's WHERE
 * clause match on it. The static column properties in the companion give typed column references
 * for building queries on this table.
 */
package com.meldetro.libconn.model

import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.property.IProperty
import com.raizlabs.android.dbflow.sql.language.property.Property
import com.raizlabs.android.dbflow.structure.ModelAdapter
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import com.raizlabs.android.dbflow.structure.database.FlowCursor

class Cat_Table : ModelAdapter<Cat> {

    override fun newInstance(): Cat {
        return Cat()
    }

    override fun getTableName(): String {
        return "`Cat`"
    }

    /**
     * Matches exactly one row at most, because id is the table's primary key; exists uses this
     * clause to test for a row.
     */
    override fun getPrimaryConditionClause(model: Cat): OperatorGroup {
        val clause = OperatorGroup.clause()
        clause.and(id.eq(model.id))
        return clause
    }

    /**
     * Positions 1 to 6 follow the column order of the table, and a null title, descr or image_url
     * is stored as an empty string, so a Cat saved with title null reads back with title "".
     */
    override fun bindToStatement(statement: DatabaseStatement, model: Cat) {

        statement.bindLong(1, model.id.toLong())

        statement.bindLong(2, model.app_id.toLong())

        if (model.title != null) {
            statement.bindString(3, model.title!!)
        } else {
            statement.bindString(3, "")
        }
        if (model.descr != null) {
            statement.bindString(4, model.descr!!)
        } else {
            statement.bindString(4, "")
        }
        if (model.image_url != null) {
            statement.bindString(5, model.image_url!!)
        } else {
            statement.bindString(5, "")
        }
        // fav_date must be set before binding, because !! throws on null; models filled by
        // loadFromCursor always hold a value here.
        statement.bindLong(6, model.fav_date!!)
    }

    /**
     * Fills the six placeholders of getCompiledStatementQuery in the same order as its column
     * list.
     */
    override fun bindToInsertStatement(statement: DatabaseStatement, model: Cat) {

        statement.bindLong(1, model.id.toLong())

        statement.bindLong(2, model.app_id.toLong())

        if (model.title != null) {
            statement.bindString(3, model.title!!)
        } else {
            statement.bindString(3, "")
        }
        if (model.descr != null) {
            statement.bindString(4, model.descr!!)
        } else {
            statement.bindString(4, "")
        }
        if (model.image_url != null) {
            statement.bindString(5, model.image_url!!)
        } else {
            statement.bindString(5, "")
        }
        statement.bindLong(6, model.fav_date!!)
    }

    /**
     * Binds the same six SET values as the insert, plus one more for the WHERE clause.
     */
    override fun bindToUpdateStatement(statement: DatabaseStatement, model: Cat) {

        statement.bindLong(1, model.id.toLong())

        statement.bindLong(2, model.app_id.toLong())

        if (model.title != null) {
            statement.bindString(3, model.title!!)
        } else {
            statement.bindString(3, "")
        }
        if (model.descr != null) {
            statement.bindString(4, model.descr!!)
        } else {
            statement.bindString(4, "")
        }
        if (model.image_url != null) {
            statement.bindString(5, model.image_url!!)
        } else {
            statement.bindString(5, "")
        }
        statement.bindLong(6, model.fav_date!!)
        // Position 7 is the WHERE `id`=? placeholder, and it takes the same model.id as the SET
        // value at position 1, so an update never changes a row's id.
        statement.bindLong(7, model.id.toLong())
    }

    /**
     * Counts rows whose id equals model.id; the result is true when such a row exists.
     */
    override fun exists(model: Cat, wrapper: DatabaseWrapper): Boolean {
        return SQLite.selectCountOf().from(Cat::class.java).where(getPrimaryConditionClause(model)).hasData(wrapper)
    }

    override fun loadFromCursor(cursor: FlowCursor, model: Cat) {
        model.id = cursor.getIntOrDefault("id")
        model.app_id = cursor.getIntOrDefault("app_id")
        model.title = cursor.getStringOrDefault("title")
        model.descr = cursor.getStringOrDefault("descr")
        model.image_url = cursor.getStringOrDefault("image_url")
        // fav_date is read through the raw cursor, so a missing column (index -1) or a NULL value
        // both become 0L instead of null.
        val indexFav_date = cursor.cursor.getColumnIndex("fav_date")
        model.fav_date = if (indexFav_date != -1 && !cursor.cursor.isNull(indexFav_date)) cursor.cursor.getLong(indexFav_date) else 0L

    }

    override fun getCreationQuery(): String {
        // IF NOT EXISTS makes repeated creation calls harmless once the table exists.
        return "CREATE TABLE IF NOT EXISTS `Cat`(`id` INTEGER, `app_id` INTEGER, `title` TEXT, `descr` TEXT, `image_url` TEXT, `fav_date` INTEGER, PRIMARY KEY(`id`))"
    }

    override fun getModelClass(): Class<Cat> {
        return Cat::class.java
    }

    override fun getUpdateStatementQuery(): String {
        // The seven placeholders here are the ones filled by bindToUpdateStatement.
        return "UPDATE `Cat` SET `id`=?,`app_id`=?,`title`=?,`descr`=?,`image_url`=?,`fav_date`=? WHERE `id`=?"
    }

    override fun getAllColumnProperties(): Array<IProperty<*>> {
        return ALL_COLUMN_PROPERTIES
    }

    override fun getCompiledStatementQuery(): String {
        // INSERT OR REPLACE makes SQLite replace an existing row with the same id instead of
        // failing on the primary key conflict, so inserting twice keeps one row.
        return "INSERT OR REPLACE INTO `Cat`(`id`,`app_id`,`title`,`descr`,`image_url`,`fav_date`) VALUES (?,?,?,?,?,?)"
    }

    protected constructor() : super(null)

    companion object {

        // Each property names a column of `Cat` with its value type, so queries such as the
        // primary clause can compare typed values against it.
        val id = Property<Int>(Cat::class.java, "id")

        val app_id = Property<Int>(Cat::class.java, "app_id")

        val title = Property<String>(Cat::class.java, "title")

        val descr = Property<String>(Cat::class.java, "descr")

        val image_url = Property<String>(Cat::class.java, "image_url")

        val fav_date = Property<Long>(Cat::class.java, "fav_date")

        // Must come after the column properties it lists, as companion initializers run in order.
        val ALL_COLUMN_PROPERTIES: Array<IProperty<*>> = arrayOf(id, app_id, title, descr, image_url, fav_date)
    }
}
