// Stands in for the holder DBFlow's annotation processor generates from the app's @Database and
// @Table classes: AppDatabase with the Pint and Cat tables.
package com.raizlabs.android.dbflow.config

import com.meldetro.libconn.database.AppDatabase
import com.meldetro.libconn.model.Cat_Table
import com.meldetro.libconn.model.Pint_Table

class GeneratedDatabaseHolder : DatabaseHolder() {
    init {
        val db = DatabaseDefinition(AppDatabase::class.java, AppDatabase.NAME, AppDatabase.VERSION)
        db.addModelAdapter(Pint_Table(db))
        // Cat_Table's constructor is protected, as generated code reaches it from its own package.
        db.addModelAdapter(Cat_Table::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance())
        databases += db
    }
}
