package com.meldetro.libconn.database

/**
 * This class has no members of its own.
 */
class AppDatabase
