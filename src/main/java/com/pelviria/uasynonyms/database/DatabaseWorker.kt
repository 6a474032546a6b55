/*
 * Opens the bundled synonym dictionary through SQLiteOpenHelper and answers lookups against its
 * synonyms and clipping_words tables. The first readableDatabase access builds the database by
 * running the raw script in onCreate. Each query then maps rows through readAll, which closes the
 * cursor.
 */
package com.pelviria.uasynonyms.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.pelviria.uasynonyms.R
import com.pelviria.uasynonyms.model.ClippingWord
import com.pelviria.uasynonyms.model.Synonyms

/**
 * The dictionary: created from the raw SQL script on first use. Words are stored in lower case,
 * and queries are lower-cased here because SQLite's LIKE and lower() fold only ASCII.
 */
class DatabaseWorker(private val context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        val script = context.resources.openRawResource(R.raw.synonyms).bufferedReader().use { it.readText() }
        // execSQL runs one statement per call, so the script is cut wherever a semicolon is
        // followed by a line break. Blank pieces, such as any text after the last statement, are
        // dropped.
        script.split(";\n").map { it.trim() }.filter { it.isNotEmpty() }.forEach { db.execSQL(it) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun getSynonymsByLetter(letter: String): List<Synonyms> = getSynonymsByWord(letter)

    fun getSynonymsByWord(query: String): List<Synonyms> =
            querySynonyms("word LIKE ? ORDER BY word", query.trim().lowercase() + "%")

    fun findSynonyms(word: String): List<Synonyms> = querySynonyms("word = ?", word.trim().lowercase())

    /**
     * Matches the word anywhere inside the synonyms text. For example, the input "Ліс" becomes the
     * pattern "%ліс%".
     */
    fun findPartialSynonyms(word: String): List<Synonyms> =
            querySynonyms("synonyms LIKE ? ORDER BY word", "%" + word.trim().lowercase() + "%")

    fun getClippingWords(): List<ClippingWord> =
            readableDatabase.rawQuery("SELECT word, full FROM clipping_words", null)
                    .readAll { ClippingWord(it.getString(0), it.getString(1)) }

    private fun querySynonyms(condition: String, argument: String): List<Synonyms> =
            readableDatabase.rawQuery("SELECT word, synonyms FROM synonyms WHERE $condition", arrayOf(argument))
                    .readAll { Synonyms(it.getString(0), it.getString(1)) }

    /**
     * use closes the cursor even if the row mapper throws. The mapper reads only the current row,
     * since the loop moves the cursor.
     */
    private fun <T> Cursor.readAll(row: (Cursor) -> T): List<T> = use {
        val rows = ArrayList<T>()
        while (moveToNext()) {
            rows.add(row(this))
        }
        rows
    }

    companion object {
        private const val DATABASE_NAME = "synonyms.db"
        private const val DATABASE_VERSION = 1
    }
}
