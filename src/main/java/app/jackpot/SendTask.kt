/*
 * Reads every stored jackpot log under the database lock and parses each row's JSON into a map. It
 * sends all rows as one batch, then either retries once or clears the flagged rows and reports
 * taskKey to the listener. retryCount is shared between the first call and its retry.
 */
package app.jackpot

import android.content.ContentValues
import com.google.gson.reflect.TypeToken
import json.GsonProvider
import logging.LogConfig
import logging.LogInitializer
import storage.JackpotDatabase
import tracking.TrackingInitializer

/**
 * Sends all unsent jackpot logs stored in the database at once.
 * Logs read for sending are marked with status 1 and deleted once the send has finished.
 *
 * Parameters:
 *  taskKey [Long]  key of the task, reported to the listener on completion
 *  jackpotLogSender [TrackingInitializer]  sender used for the request
 *  jackpotLogSendListener [JackpotLogSendListener]  result callback
 **/
class SendTask(
    val taskKey: Long
    , val jackpotLogSender: TrackingInitializer
    , val jackpotLogSendListener: JackpotLogSendListener
) : Runnable {

    val logger: LogConfig =
        LogInitializer.create("JackpotLogCollectSendTask")

    var retryCount = 0

    fun sendLogs() {
        val logList: MutableList<Map<String, Any>> = mutableListOf()
        val jackpotDB = JackpotDatabase.getInstance(jackpotLogSender.context)

        // Holding jackpotDB.lock stops the read-and-flag pass from interleaving with the delete in
        // the response callback, which locks the same object.
        synchronized(jackpotDB.lock) {
            val readableDB = jackpotDB.dbHelper.readableDatabase
            val writableDB = jackpotDB.dbHelper.writableDatabase

            // Rows come newest first by create_at; there is no status filter, so rows already
            // flagged 1 are read again.
            var cursor = readableDB.query(
                "jackpotlog_table"
                , jackpotDB.columns
                , null
                , null
                , null
                , null
                , "create_at DESC"
            )
            while (cursor.moveToNext()) {
                val _id =
                    cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
                val log = cursor.getString(cursor.getColumnIndexOrThrow("log"))

                JackpotDatabase.logger.debug("jackpotdb selectSendingLogs select data: _id=$_id, log=$log")

                // Flagging each row before it is parsed lets the later delete by status remove the
                // rows gathered into this batch.
                val cv = ContentValues().apply { put("status", 1) }
                writableDB.update(
                    "jackpotlog_table"
                    , cv
                    , "_id LIKE ?"
                    , arrayOf(_id.toString())
                )

                // Gson parses the JSON text in each log column into a Map<String, Any> and appends
                // it to the batch.
                val type = object : TypeToken<Map<String, Any>>() {}.type
                logList.add(GsonProvider.gson().fromJson<Any>(log, type) as Map<String, Any>)
            }
            cursor.close()
            readableDB.close()
            writableDB.close()
        }

        // With no rows, the listener is told at once, so taskKey is still reported when nothing
        // was sent.
        if (logList.isEmpty()) {
            logger.debug("JackpotLog Size = 0")
            jackpotLogSendListener.onSendFinished(taskKey)
        } else {
            jackpotLogSender.send(
                logList
                , { res ->
                    // Error codes are retried once; otherwise the sent logs are removed.
                    if (res.code >= 2 && retryCount < 1) {
                        // Example: a first response with code 3 sees retryCount 0, so it logs,
                        // sets the count to 1 and reruns sendLogs. A second code-3 response falls
                        // through to the delete.
                        logger.warn(
                            "Jackpot retry::%s(%s):%s"
                            , jackpotLogSender.commonParams()["device_id"] ?: "Unknown"
                            , res.code
                            , res.message
                        )
                        retryCount += 1
                        // The retry re-reads the table instead of reusing logList.
                        sendLogs()
                    } else {
                        val size: Int
                        val jackpotDB = JackpotDatabase.getInstance(jackpotLogSender.context)
                        synchronized(jackpotDB.lock) {
                            val db = jackpotDB.dbHelper.writableDatabase
                            size = db.delete(
                                "jackpotlog_table"
                                , "status LIKE ?"
                                , arrayOf("1")
                            )
                            JackpotDatabase.logger.debug("jackpotdb deleteSendingLogs delete rows: $size")
                            db.close()
                        }
                        // Resetting to 0 gives the next run of this object its own single retry.
                        retryCount = 0
                        jackpotLogSendListener.onSendFinished(taskKey)
                    }
                }
                , { t ->
                    logger.warn(
                        "Jackpot onError:%s(%s)"
                        , jackpotLogSender.commonParams()["device_id"] ?: "Unknown"
                        , t.message
                    )
                }
            )
        }
    }

    override fun run() {
        sendLogs()
    }
}
