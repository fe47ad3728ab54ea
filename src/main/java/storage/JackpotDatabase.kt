/*
 * Stores log maps as JSON rows in the SQLite table jackpotlog_table, each stamped with its insert
 * time and a status that starts at 0. getInstance hands out one instance per process, built on the
 * application context. saveLog holds a shared lock while it opens the writable database, inserts
 * and closes it.
 */
package storage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import json.GsonProvider
import logging.LogConfig
import logging.LogInitializer

/** Logs whose direct send failed, kept until the job service sends them (SendTask). */
class JackpotDatabase private constructor(context: Context) {
    /**
     * Guards saveLog, so only one thread at a time opens, inserts and closes.
     */
    val lock = Any()
    val columns = arrayOf("_id", "log", "status", "create_at")

    val dbHelper = object : SQLiteOpenHelper(context, "jackpotlog.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) = db.execSQL(
            "CREATE TABLE jackpotlog_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, log TEXT NOT NULL," +
                " status INTEGER NOT NULL DEFAULT 0, create_at INTEGER NOT NULL)"
        )

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    fun saveLog(log: Map<String, Any?>) {
        synchronized(lock) {
            val db = dbHelper.writableDatabase
            val cv = ContentValues().apply {
                put("log", GsonProvider.gson().toJson(log))
                put("create_at", System.currentTimeMillis())
            }
            // insert returns the new row id, or -1 if the insert failed; the result is logged
            // either way.
            logger.debug("jackpotdb saveLog insert row: %s", db.insert("jackpotlog_table", null, cv))
            db.close()
        }
    }

    companion object {
        val logger: LogConfig = LogInitializer.create("JackpotDatabase")
        private var instance: JackpotDatabase? = null

        @Synchronized
        fun getInstance(context: Context): JackpotDatabase =
            instance ?: JackpotDatabase(context.applicationContext).also { instance = it }
    }
}
