/*
 * Stores and loads forwards in the application's SQLite database, using a Forward table and a
 * ForwardUser table of assignees linked by ForwardId. save writes one forward and its full
 * assignee list inside a transaction, after removing whatever was stored for the same
 * registration, so each registration keeps at most one forward. getByRegistrationId reads the
 * forward row and then its assignee rows into one ForwardFactory and builds the result, or returns
 * null when there is no forward row. Both row readers match columns by name, so column order does
 * not matter and unlisted columns are skipped.
 */
package com.zalrilix.ajour.repositories

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalrilix.ajour.application.AjourApplication
import com.zalrilix.ajour.dto.Forward
import com.zalrilix.ajour.dto.ForwardFactory
import com.zalrilix.ajour.dto.ForwardUser
import com.zalrilix.ajour.dto.RegistrationStatus
import com.zalrilix.ajour.util.UUIDHelper
import java.util.UUID
import org.joda.time.DateTime

class ForwardV2Repository {
    private val forwardTableName: String = "Forward"
    private val assigneeTableName: String = "ForwardUser"

    /**
     * Looked up from the application singleton on each call rather than held in a field.
     */
    fun getDb(): SQLiteDatabase {
        return AjourApplication.getInstance().db
    }

    /**
     * UUIDs, statuses and the timestamp are stored as their toString text, and
     * readForwardInfoUsingFactory parses those same strings back, so the two mappings must change
     * together.
     */
    private fun mapForwardToContentValues(forward: Forward): ContentValues {
        val values = ContentValues()
        values.put("Id", forward.id.toString())
        values.put("CustomerPropertyId", forward.customerPropertyId)
        values.put("RegistrationId", forward.RegistrationId.toString())
        values.put("CurrentStatus", forward.CurrentStatus.toString())
        values.put("OverruledStatus", forward.OverruledStatus.toString())
        values.put("SenderUserId", forward.SenderUserId.toString())
        values.put("SenderCompanyId", forward.SenderCompanyId)
        values.put("ReceiverCompanyId", forward.ReceivingCompanyId)
        values.put("LatestStatusChangeAt", forward.latestStatusChangeAt.toString())
        values.put("LatestStatusChangeBy", forward.LatestStatusChangeBy.toString())

        return values
    }

    /**
     * Each call makes a new random row Id, so saving the same assignee twice would add a second
     * row. That is why save deletes the forward's assignee rows before inserting.
     */
    private fun mapAssigneeToContentValues(forward: ForwardUser): ContentValues {
        val values = ContentValues()
        values.put("Id", UUID.randomUUID().toString())
        values.put("CustomerPropertyId", 0)
        values.put("ForwardId", forward.forwardId.toString())
        values.put("UserId", forward.userId.toString())

        return values
    }

    /**
     * The caller must position the cursor first. Columns with no case below are ignored, so
     * selecting extra columns does no harm.
     */
    private fun readForwardInfoUsingFactory(cursor: Cursor, fac: ForwardFactory): Unit {
        // Reads only the current row
        for (col: String in cursor.columnNames) {
            val colIndex = cursor.getColumnIndex(col)
            when(col) {
                "Id" -> fac.id = UUID.fromString(cursor.getString(colIndex))
                "CustomerPropertyId" -> fac.customerPropertyId = cursor.getInt(colIndex)
                "RegistrationId" -> fac.registrationId = UUID.fromString(cursor.getString(colIndex))
                "CurrentStatus" -> fac.currentStatus = RegistrationStatus.fromString(cursor.getString(colIndex))
                "OverruledStatus" -> fac.overruledStatus = RegistrationStatus.fromString(cursor.getString(colIndex))
                "SenderUserId" -> fac.senderUserId = UUIDHelper.fromString(cursor.getString(colIndex))
                "SenderCompanyId" -> fac.senderCompanyId = cursor.getInt(colIndex)
                "ReceiverCompanyId" -> fac.receivingCompanyId = cursor.getInt(colIndex)
                "LatestStatusChangeAt" -> fac.latestStatusChangeAt = DateTime(cursor.getString(colIndex))
                "LatestStatusChangeBy" -> fac.latestStatusChangeBy = UUIDHelper.fromString(cursor.getString(colIndex))
            }
        }
    }

    /**
     * Precondition: the cursor is already on its first row, which readAssigneeInfo ensures with
     * moveToFirst. The do-while reads the current row before advancing and adds one assignee per
     * row until moveToNext returns false.
     */
    private fun readAssigneeInfoUsingFactory(cursor: Cursor, fac: ForwardFactory): Unit {
        var forwardId: UUID? = null
        var assigneeId: UUID? = null

        do {
            for (col: String in cursor.columnNames) {
                val colIndex = cursor.getColumnIndex(col)
                when (col) {
                    "ForwardId" -> forwardId = UUID.fromString(cursor.getString(colIndex))
                    "UserId" -> assigneeId = UUID.fromString(cursor.getString(colIndex))
                }
            }

            fac.addAssignee(forwardId, assigneeId)
        } while(cursor.moveToNext())
    }

    /**
     * Returns the row id from replace, which SQLiteDatabase gives as -1 when the write fails. An
     * exception inside the block propagates, and the transaction is rolled back because
     * setTransactionSuccessful is never reached.
     */
    fun save(forward: Forward): Long {
        val tableName = forwardTableName

        getDb().beginTransaction()
        var result = -1L
        try {
            // A registration has one forward: one stored under another id (replaced elsewhere) goes.
            deleteForwardByRegistrationId(forward.RegistrationId)

            result =
                getDb().replace(tableName, "", mapForwardToContentValues(forward))

            // Clears any remaining assignee rows for this forward id, so the inserts below leave
            // exactly the forward's current Assignees list.
            getDb().delete(assigneeTableName, "ForwardId = ?", arrayOf<String>(forward.id.toString()))
            for (user: ForwardUser in forward.Assignees) {
                getDb().insert(assigneeTableName, "", mapAssigneeToContentValues(user))
            }

            getDb().setTransactionSuccessful()
        } finally {
            getDb().endTransaction()
        }

        getDb().query(false, assigneeTableName, null, "ForwardId = ?", arrayOf<String>(forward.id.toString()), null, null, null, null).close()

        return result
    }

    fun deleteAll(): Unit  {
        getDb().delete(forwardTableName, null, null)
        getDb().delete(assigneeTableName, null, null)
    }

    /**
     * Assignees are read only when a forward row was found. A registration with no forward yields
     * null, not an empty forward.
     */
    fun getByRegistrationId(registrationId: UUID): Forward? {
        val fac = ForwardFactory.create()
        val success = readForwardInfo(registrationId, fac)

        if (success) {
            readAssigneeInfo(registrationId, fac)
            return fac.build()
        }

        return null
    }

    private fun readForwardInfo(registrationId: UUID, fac: ForwardFactory): Boolean {
        // The limit of 1 with no ordering means that if several rows share the registration id,
        // only one of them is read.
        val cursor = getDb().query(true, forwardTableName, null, "RegistrationId = ?", arrayOf<String>(registrationId.toString()), null, null, null, "1")

        var success = cursor.moveToFirst()

        if (success) {
            readForwardInfoUsingFactory(cursor, fac)
        }

        cursor.close()

        return success
    }

    private fun readAssigneeInfo(registrationId: UUID, fac: ForwardFactory): Unit {
        // Reaches assignees through the forward ids of this registration, so no separate id lookup
        // is needed.
        val query = "ForwardId IN (SELECT Id FROM Forward WHERE RegistrationId = ?)"
        val cursor = getDb().query(true, assigneeTableName, null, query, arrayOf<String>(registrationId.toString()), null, null, null, null)

        if (cursor.moveToFirst()) {
            readAssigneeInfoUsingFactory(cursor, fac)
        }

        cursor.close()
    }

    /**
     * Assignees are deleted first because their subquery finds forward ids through the Forward
     * rows, which the second delete removes.
     */
    fun deleteForwardByRegistrationId(registrationId: UUID): Unit {
        getDb().delete(assigneeTableName,"ForwardId IN (SELECT Id FROM Forward WHERE RegistrationId = ?)", arrayOf<String>(registrationId.toString()))
        getDb().delete(forwardTableName, "RegistrationId = ?", arrayOf<String>(registrationId.toString()))
    }
}
