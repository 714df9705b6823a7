package com.zenlenix.trueorfalse.persistence

import android.content.Context
import android.util.Log

import androidx.preference.PreferenceManager

import com.zenlenix.trueorfalse.interfaces.DBHandler
import com.zenlenix.trueorfalse.models.Affirmation
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper

import java.util.ArrayList

// Name of the database
private const val DATABASE_NAME = "trueorfalse.db"

// Version of the database
private const val DATABASE_VERSION = 7

// Shared preference key
private const val SP_KEY_DB_VER = "db_ver"

/**
 * Implementation of SQL connection
 */
class DBHandlerImpl : SQLiteAssetHelper, DBHandler {

    val language: String // Language
    var tableName: String // Table name

    /**
     * Create a database connection
     * @param context Context
     * @param language Language
     */
    constructor(
        context: Context,
        language: String
    ) : super(
        context,
        DATABASE_NAME,
        null,
        DATABASE_VERSION
    ) {
        this.language = language
        // Matching is exact and case-sensitive. For example, "en-US" or "es" fall through to the
        // default "affirmation" table.
        tableName = when (language) {
            "hi" -> "affirmation_indian"
            "ru" -> "affirmation_ruso"
            "fr" -> "affirmation_french"
            "pt" -> "affirmation_portugues"
            "en-us", "en-En" -> "affirmation_english"
            "it" -> "affirmation_italian"
            "en" -> "affirmation_english"
            else -> "affirmation"
        }
    }

    /**
     * This reads every row of the table. Columns are read by position as id, text, value (1 =
     * true), origin and general id, so the table's column order must match. An empty table gives
     * an empty list. The database is closed afterwards and reopened on the next call.
     */
    override suspend fun readAffirmations(): ArrayList<Affirmation> {
        val db = this.writableDatabase
        var i = 0
        val builder = StringBuilder().append("SELECT ").append(tableName)
        builder.append(".* ")
            .append("FROM ").append(tableName)

        val cursor = db.rawQuery(builder.toString(), null)
        val affirmations = ArrayList<Affirmation>()
        var fact: Affirmation?
        if (cursor.moveToFirst()) {
            do {
                val idAffirmation = cursor.getInt(i++)
                val affirmationText =cursor.getString(i++)
                val affirmationValue = cursor.getInt(i++) == 1
                val origin =cursor.getString(i++)
                val generalAffirmationID = cursor.getInt(i++)
                fact = Affirmation(idAffirmation, affirmationText, affirmationValue, origin, generalAffirmationID)

                affirmations.add(fact)
                // The column index restarts for each row.
                i = 0
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return affirmations
    }

    /**
     * This is the same query as readAffirmations, but not suspending, so it blocks the calling
     * thread.
     */
    fun readAffirmation(): ArrayList<Affirmation> {
        val db = this.writableDatabase
        var i = 0
        val builder = StringBuilder().append("SELECT ").append(tableName)
        builder.append(".* ")
            .append("FROM ").append(tableName)

        val cursor = db.rawQuery(builder.toString(), null)
        val affirmations = ArrayList<Affirmation>()
        var fact: Affirmation?
        if (cursor.moveToFirst()) {
            do {
                val idAffirmation = cursor.getInt(i++)
                val affirmationText =cursor.getString(i++)
                val affirmationValue = cursor.getInt(i++) == 1
                val origin =cursor.getString(i++)
                val generalAffirmationID = cursor.getInt(i++)
                fact = Affirmation(idAffirmation, affirmationText, affirmationValue, origin, generalAffirmationID)

                affirmations.add(fact)
                i = 0
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return affirmations
    }

    companion object {
        /**
         * Update database version, delete old database file
         * @param context Context
         */
        fun updateBD(context: Context) {
            // Call this before the database is first opened. The check runs only if the file
            // exists. A missing db_ver counts as 1, so any stored version other than 7 deletes the
            // file and SQLiteAssetHelper copies it again from assets on the next open. Version 7 is
            // then stored, so the copy is kept at later starts.
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            if (databaseExists(context)) {
                if (DATABASE_VERSION != sharedPreferences.getInt(SP_KEY_DB_VER, 1)) {
                    // If deletion fails, it is only logged, and the old file is still used.
                    if (!context.getDatabasePath(DATABASE_NAME).delete()) {
                        Log.w("asd", "Unable to update database")
                        return
                    }
                }
            }
            sharedPreferences.edit().putInt(SP_KEY_DB_VER, DATABASE_VERSION).apply()
        }

        /**
         * Check if database exist
         * @param context Context
         */
        private fun databaseExists(context: Context): Boolean {
            val dbFile = context.getDatabasePath(DATABASE_NAME)
            return dbFile.exists()
        }
    }
}
