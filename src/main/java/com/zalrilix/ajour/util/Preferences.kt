/*
 * Wraps one named, app-private SharedPreferences file and gives typed read and write helpers over
 * it, keyed by plain strings. Each write opens an editor, stores one value and commits it
 * synchronously while holding this instance's lock. UUIDs, dates and date-times are stored as
 * strings. Lists and sets are Java-serialized element by element into one Base64 string, which
 * getList decodes back. The companion builds the file name from the current system, property and
 * registration type, so each combination gets its own store.
 */
package com.zalrilix.ajour.util

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.zalrilix.ajour.application.AjourApplication
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum
import org.joda.time.DateTime
import org.joda.time.LocalDate
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.PrintWriter
import java.util.UUID

/**
 * The key names the SharedPreferences file, not an entry in it; two instances with the same key
 * read and write the same data.
 */
class Preferences(
    key: String,
    context: Context = AjourApplication.getContext()
) {
    private val _prefs: SharedPreferences

    fun put(key: String, value: String) {
        // The lock is this instance, so it orders writes made through one Preferences object;
        // commit writes to storage before returning.
        synchronized(this)
        {
            val editor = _prefs.edit()
            editor.putString(key, value)
            editor.commit()
        }
    }

    fun put(key: String, value: Int) {
        synchronized(this)
        {
            val editor = _prefs.edit()
            editor.putInt(key, value)
            editor.commit()
        }
    }

    fun put(key: String, value: Boolean) {
        synchronized(this)
        {
            val editor = _prefs.edit()
            editor.putBoolean(key, value)
            editor.commit()
        }
    }

    fun put(key: String, value: UUID) {
        synchronized(this) {
            val editor = _prefs.edit()
            // Stored as text, so getUUID must read it back with the same helper.
            editor.putString(key, UUIDHelper.toString(value))
            editor.commit()
        }
    }

    fun put(key: String, value: LocalDate) {
        synchronized(this) {
            val editor = _prefs.edit()
            // Joda's toString gives ISO text such as 2024-03-05, which getLocalDate parses back
            // with the LocalDate(String) constructor.
            editor.putString(key, value.toString())
            editor.commit()
        }
    }

    fun put(key: String, value: DateTime) {
        synchronized(this) {
            val editor = _prefs.edit()
            editor.putString(key, value.toString())
            editor.commit()
        }
    }

    fun <T> put(key: String, value: Set<T>) {
        // A set is stored as a list in its iteration order, so getUUIDSet can rebuild it through
        // getList.
        put(key, value.toList())
    }

    /**
     * Every element must be Serializable. The objects are written one after another into a single
     * stream with no count, and getList reads until the bytes run out.
     */
    fun <T> put(key: String, value: List<T>) {
        synchronized(this) {
            var encoded: String? = null
            try {
                val baos = ByteArrayOutputStream()
                val oos = ObjectOutputStream(baos)
                for (o in value) {
                    oos.writeObject(o)
                }
                oos.close()
                // NO_WRAP keeps the Base64 text on one line; decoding with flag 0 in getList still
                // accepts it.
                encoded = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
            } catch (e: IOException) {
            }
            // If serialization threw, encoded is still null, and putString with null removes the
            // key rather than keeping the old value.
            val editor = _prefs.edit()
            editor.putString(key, encoded)
            editor.commit()
        }
    }

    operator fun contains(key: String): Boolean {
        return _prefs.contains(key)
    }

    fun getString(key: String, defValue: String): String {
        // The elvis guards against a null coming back through the platform type, so callers always
        // get a non-null String.
        return _prefs.getString(key, defValue) ?: defValue
    }

    fun getString(key: String): String? {
        return _prefs.getString(key, null)
    }

    fun getInt(key: String, defValue: Int): Int {
        return _prefs.getInt(key, defValue)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return _prefs.getBoolean(key, defValue)
    }

    fun getUUID(key: String): UUID? {
        return UUIDHelper.fromString(_prefs.getString(key, null))
    }

    fun getLocalDate(key: String): LocalDate? {
        val s = _prefs.getString(key, null)
        return if ( s != null ) LocalDate(s) else null
    }

    fun getIntList(key: String): List<Int>? {
        // javaObjectType gives java.lang.Integer, the class of the boxed ints that were
        // serialized; the primitive int class would make every cast fail.
        val s = getList(key, Int::class.javaObjectType)
        return s?.map { it }
    }

    fun <T> getList(key: String, type: Class<T>): List<T>? {
        val list = getString(key) ?: return null

        val result = mutableListOf<T>()
        try {
            // An empty list still holds the stream header, so it decodes to an empty list rather
            // than null.
            val bytes = Base64.decode(list, 0)
            val bais = ByteArrayInputStream(bytes)
            val ois = ObjectInputStream(bais)
            while (bais.available() > 0) {
                // Any failure, such as bad Base64, an element of another class or a null element,
                // drops the whole list and returns null.
                result.add(type.cast(ois.readObject()) ?: throw Exception())
            }
            return result
        } catch (e: Exception) {
        }
        return null
    }

    fun writeToFile(filename: String): File {
        val outFile = File(filename);

        try {
            val fw = FileWriter(outFile)
            val pw = PrintWriter(fw)

            // Writes every entry as key: value on its own line, using each value's toString.
            for ((key, value) in _prefs.all) {
                pw.println("$key: $value")
            }

            pw.close();
            fw.close();
        } catch (ex: IOException) {
            LogHelper.logException(ex)
        }

        return outFile;
    }

    fun getUUIDSet(key: String): Set<UUID>? {
        return getList(key, UUID::class.java)?.map { it }?.toHashSet()
    }

    init {
        // Runs after the constructor arguments are set, so _prefs is ready before any method is
        // called.
        _prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE)
    }

    fun remove(key: String) {
        synchronized(this) {
            val editor = _prefs.edit()
            editor.remove(key)
            editor.commit()
        }
    }

    companion object {
        /**
         * The constant values are the key strings already on disk; changing one, for example
         * ScaleFoto, leaves data saved under the old name unread.
         */
        @JvmField val s = this
        const val USERNAME = "Username"
        const val PASSWORD = "Password"
        const val PASSWORD_SAVED = "PasswordSaved"
        const val SHOULD_BASIC_SYNC = "ShouldBasicSync"
        const val LANGUAGE = "Language"
        const val PROPERTY_ID = "PropertyId"
        const val STORAGE_DIR = "StorageDir"
        const val SCALE_PHOTO = "ScaleFoto"
        const val PROJECT_HIERARCHY = "ProjectHierarchy"
        const val SELECTED_SYSTEM_INDEX = "SelectedSystemIndex"
        const val PASSWORD_SAVED_ANSWERED = "SavePasswordAnswered"
        const val UPDATE_VERSION_MODAL = "VersionAndModal"
        const val SYNC_TYPE = "SyncType"

        /**
         * JvmOverloads lets Java callers call global() without passing a context.
         */
        @JvmOverloads
        fun global(context: Context = AjourApplication.getContext()): Preferences {
            return Preferences(key = "SP_GLOBAL", context)
        }

        fun system(): Preferences {
            return Preferences(key = getSystemKey())
        }

        fun property( propertyId: Int? ): Preferences {
            return Preferences(key = getPropertyName(propertyId))
        }

        fun registrationType( propertyId: Int?, registrationType: RegistrationTypeEnum ): Preferences {
            // Appends the enum's toString to the property name, e.g. SP_7_pkg_12_SomeType for
            // system 7 and property 12.
            return Preferences(key = "${getPropertyName(propertyId)}_$registrationType")
        }

        private fun getPropertyName( propertyId: Int? ): String {
            // A null propertyId becomes the text null in the name, so it still maps to its own
            // store.
            return "${getSystemKey()}_$propertyId"
        }

        private fun getSystemKey(): String {
            val context = AjourApplication.getContext()
            val packageName = context.packageName
            val currentSystem = AjourApplication.getCurrentSystem()
            // When the current system has no id, every such call shares the store
            // SP_unknown_<package>.
            val id = currentSystem._id?.toString() ?: "unknown"
            return "SP_${id}_${packageName}"
        }
    }
}
