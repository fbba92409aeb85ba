package com.meldetro.libconn.database

/**
 * The app's database: the generated holder opens it as NAME at VERSION with the Pint and Cat tables.
 */
class AppDatabase {
    companion object {
        const val NAME = "AppDatabase"
        const val VERSION = 1
    }
}
