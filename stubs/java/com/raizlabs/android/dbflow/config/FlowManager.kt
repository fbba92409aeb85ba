// Stands in for DBFlow's configuration (FlowConfig, FlowLog, DatabaseHolder, DatabaseDefinition,
// FlowManager): databases on android.database.sqlite; async work runs on one background thread in
// order and its callbacks are posted to the main looper.
package com.raizlabs.android.dbflow.config

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.raizlabs.android.dbflow.structure.ModelAdapter
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction
import java.util.concurrent.Executors

class FlowConfig(builder: Builder) {
    val context: Context = builder.context
    /**
     * Always empty in this stub, while DBFlow's config keeps the holders added through its
     * builder.
     */
    val databaseHolders: Set<Class<out DatabaseHolder>> = emptySet()

    class Builder(context: Context) {
        val context: Context = context.applicationContext ?: context
    }
}

object FlowLog {
    enum class Level { W }

    @JvmStatic
    fun log(level: Level, message: String?) {
        Log.w("FlowLog", message ?: "")
    }
}

/** A holder lists the databases, each with its tables' adapters. */
abstract class DatabaseHolder {
    val databases = mutableListOf<DatabaseDefinition>()
}

class DatabaseDefinition(val databaseClass: Class<*>, name: String, version: Int) {
    val context: Context = FlowManager.config.context
    private val adapters = LinkedHashMap<Class<*>, ModelAdapter<*>>()

    fun addModelAdapter(adapter: ModelAdapter<*>) {
        adapters[adapter.modelClass] = adapter
    }

    fun getModelAdapter(table: Class<*>): ModelAdapter<*>? = adapters[table]

    val writableDatabase = DatabaseWrapper(object : SQLiteOpenHelper(context, "$name.db", null, version) {
        override fun onCreate(db: SQLiteDatabase) {
            for (adapter in adapters.values) db.execSQL(adapter.creationQuery)
        }

        // No migrations run on upgrade here, unlike DBFlow, which applies a database's migrations
        // between the two versions.
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    })

    fun beginTransactionAsync(transaction: ITransaction) = Transaction.Builder(transaction, this)

    fun executeTransaction(transaction: ITransaction) {
        val db = writableDatabase.database
        db.beginTransaction()
        try {
            transaction.execute(writableDatabase)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}

object FlowManager {
    const val DEFAULT_DATABASE_HOLDER_CLASSNAME = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder"

    lateinit var config: FlowConfig

    @Volatile
    private var databases: Map<Class<*>, DatabaseDefinition> = emptyMap()
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "DBFlow").apply { isDaemon = true } }

    class ModuleNotFoundException(message: String, cause: Throwable) : RuntimeException(message, cause)

    /** A database already loaded for the same application stays; another application replaces it. */
    @JvmStatic
    fun loadDatabaseHolder(holderClass: Class<out DatabaseHolder>) {
        val holder = try {
            holderClass.getDeclaredConstructor().newInstance()
        } catch (e: ReflectiveOperationException) {
            throw ModuleNotFoundException("Cannot load $holderClass", e)
        }
        synchronized(this) {
            for (db in holder.databases)
                if (databases[db.databaseClass]?.context !== db.context) databases = databases + (db.databaseClass to db)
        }
    }

    @JvmStatic
    fun getDatabase(databaseClass: Class<*>): DatabaseDefinition =
        databases[databaseClass] ?: throw IllegalStateException("Database $databaseClass is not loaded")

    @JvmStatic
    fun getDatabase(): DatabaseDefinition =
        databases.values.firstOrNull() ?: throw IllegalStateException("No database is loaded")

    @JvmStatic
    fun getDatabaseForTable(table: Class<*>): DatabaseDefinition =
        databases.values.firstOrNull { it.getModelAdapter(table) != null }
            ?: throw IllegalStateException("No database holds $table")

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getModelAdapter(table: Class<T>): ModelAdapter<T> =
        getDatabaseForTable(table).getModelAdapter(table) as ModelAdapter<T>

    @JvmStatic
    fun getWritableDatabaseForTable(table: Class<*>): DatabaseWrapper = getDatabaseForTable(table).writableDatabase

    internal fun async(work: () -> Unit) {
        executor.execute {
            try {
                work()
            } catch (e: RuntimeException) {
                Log.e("FlowManager", "Async database work failed", e)
            }
        }
    }

    internal fun post(callback: () -> Unit) {
        Handler(Looper.getMainLooper()).post(callback)
    }
}
