// The history database's pieces that AppDatabase and AppDatabase_Impl name: the DAOs (written as
// Room 2.7 generates them, over SQLiteConnection), their providers, the migrations and the singleton.
package unnamed

import android.content.Context
import android.util.Patterns
import androidx.room.Room
import androidx.room.coroutines.createFlow
import androidx.room.migration.Migration
import androidx.room.util.getLastInsertedRowId
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import com.talnevan.airbridge.data.db.AppDatabase
import com.talnevan.airbridge.data.db.AppDatabase_Impl
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/** A row of received_files: a file received ("in") or sent ("out"). */
data class ReceivedFile(
    @JvmField val id: Long,
    @JvmField val displayName: String,
    @JvmField val mime: String,
    @JvmField val sizeBytes: Long,
    @JvmField val contentUri: String?,
    @JvmField val receivedAtEpochMs: Long,
    @JvmField val senderHostname: String,
    @JvmField val direction: String,
    @JvmField val peerPubkey: String?,
) {
    val name get() = displayName
    val uri get() = contentUri
    val size get() = sizeBytes
}

/**
 * insert returns the new row's id, getById returns null when no row has that id, deleteById
 * returns how many rows it removed, and both Flow methods list rows newest first.
 */
interface FileDao {
    fun insert(file: ReceivedFile): Long
    fun getById(id: Long): ReceivedFile?
    suspend fun deleteById(id: Long): Int
    fun observeAll(): Flow<List<ReceivedFile>>
    /** Rows whose name matches a LIKE [pattern] that escapes with a backslash. */
    fun search(pattern: String): Flow<List<ReceivedFile>>
}

interface ClipDao {
    fun insert(clip: ReceivedClipEntity): Long
    suspend fun deleteById(id: Long): Int
    fun observeAll(): Flow<List<ReceivedClipEntity>>
    /** Texts that match a LIKE [pattern] that escapes with a backslash. */
    fun search(pattern: String): Flow<List<ReceivedClipEntity>>
}

/**
 * A null value is bound as SQL NULL rather than as text, which keeps the optional columns
 * content_uri and peer_pubkey NULL when a row has none.
 */
private fun SQLiteStatement.bindNullableText(index: Int, value: String?) =
    if (value == null) bindNull(index) else bindText(index, value)

class FileDao_Impl(private val db: AppDatabase) : FileDao {
    // The write runs in a transaction on one connection. The id column is not bound, so the
    // database assigns it, and the id is read back on that same connection after step() and before
    // the block ends.
    override fun insert(file: ReceivedFile): Long = performBlocking(db, false, true) { connection ->
        connection.prepare(
            "INSERT INTO received_files (display_name, mime, size_bytes, content_uri, received_at_epoch_ms, " +
                "sender_hostname, direction, peer_pubkey) VALUES (?, ?, ?, ?, ?, ?, ?, ?)"
        ).use {
            // Bind indexes start at 1 and must follow the column list's order in the INSERT above.
            // Moving a column in the SQL without moving its bind puts values in the wrong columns.
            it.bindText(1, file.displayName); it.bindText(2, file.mime); it.bindLong(3, file.sizeBytes)
            it.bindNullableText(4, file.contentUri); it.bindLong(5, file.receivedAtEpochMs)
            it.bindText(6, file.senderHostname); it.bindText(7, file.direction); it.bindNullableText(8, file.peerPubkey)
            it.step()
        }
        getLastInsertedRowId(connection)
    }

    // This is a read-only call outside a transaction. If step() finds no row, the lambda yields
    // null and no columns are read.
    override fun getById(id: Long): ReceivedFile? = performBlocking(db, true, false) { connection ->
        connection.prepare("SELECT * FROM received_files WHERE id = ?").use {
            it.bindLong(1, id)
            if (!it.step()) null else it.readFile()
        }
    }

    override fun observeAll() = files("SELECT * FROM received_files ORDER BY received_at_epoch_ms DESC", null)

    // The pattern is bound unchanged, so the caller adds the % wildcards and escapes a literal %
    // or _ with a backslash. For example, "%a\_b%" matches names that contain a_b, but not axb.
    override fun search(pattern: String) =
        files("SELECT * FROM received_files WHERE display_name LIKE ? ESCAPE '\\' ORDER BY received_at_epoch_ms DESC", pattern)

    // createFlow watches received_files and runs the query again after that table changes,
    // emitting a new full list each time. A null pattern means the SQL has no parameter, so
    // nothing is bound.
    private fun files(sql: String, pattern: String?) = createFlow(db, false, arrayOf("received_files")) { connection ->
        connection.prepare(sql).use {
            if (pattern != null) it.bindText(1, pattern)
            buildList { while (it.step()) add(it.readFile()) }
        }
    }

    // This is a suspending write in a transaction. getTotalChangedRows gives 0 when no row had
    // that id.
    override suspend fun deleteById(id: Long): Int = performSuspending(db, false, true) { connection ->
        connection.prepare("DELETE FROM received_files WHERE id = ?").use { it.bindLong(1, id); it.step() }
        getTotalChangedRows(connection)
    }
}

/**
 * Columns are read by position, so SELECT * must return id, display_name, mime, size_bytes,
 * content_uri, received_at_epoch_ms, sender_hostname, direction, peer_pubkey in that order. The
 * migrations append direction and then peer_pubkey, which lands them at 7 and 8.
 */
private fun SQLiteStatement.readFile() = ReceivedFile(
    getLong(0), getText(1), getText(2), getLong(3), if (isNull(4)) null else getText(4),
    getLong(5), getText(6), getText(7), if (isNull(8)) null else getText(8),
)

/**
 * This mirrors FileDao_Impl for received_clips, with the same transaction flags and the same id
 * read-back on insert.
 */
class ClipDao_Impl(private val db: AppDatabase) : ClipDao {
    override fun insert(clip: ReceivedClipEntity): Long = performBlocking(db, false, true) { connection ->
        connection.prepare(
            "INSERT INTO received_clips (body, mime, kind, received_at_epoch_ms, sender_hostname, direction, peer_pubkey) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?)"
        ).use {
            it.bindText(1, clip.body); it.bindText(2, clip.mime); it.bindText(3, clip.kind)
            it.bindLong(4, clip.receivedAtEpochMs); it.bindText(5, clip.senderHostname)
            it.bindText(6, clip.direction); it.bindNullableText(7, clip.peerPubkey)
            it.step()
        }
        getLastInsertedRowId(connection)
    }

    override suspend fun deleteById(id: Long): Int = performSuspending(db, false, true) { connection ->
        connection.prepare("DELETE FROM received_clips WHERE id = ?").use { it.bindLong(1, id); it.step() }
        getTotalChangedRows(connection)
    }

    override fun observeAll() = clips("SELECT * FROM received_clips ORDER BY received_at_epoch_ms DESC", null)

    override fun search(pattern: String) =
        clips("SELECT * FROM received_clips WHERE body LIKE ? ESCAPE '\\' ORDER BY received_at_epoch_ms DESC", pattern)

    private fun clips(sql: String, pattern: String?) = createFlow(db, false, arrayOf("received_clips")) { connection ->
        connection.prepare(sql).use {
            if (pattern != null) it.bindText(1, pattern)
            buildList {
                // Positions follow received_clips as migration kind 10 creates it: id, body, mime,
                // kind, time, sender, then direction (6) and peer_pubkey (7), which the later
                // steps append.
                while (it.step()) add(ReceivedClipEntity(
                    it.getLong(0), it.getText(1), it.getText(2), it.getText(3), it.getLong(4), it.getText(5), it.getText(6),
                    if (it.isNull(7)) null else it.getText(7),
                ))
            }
        }
    }
}

/** Makes a DAO for its database: kind 0 the file DAO, kind 1 the clip DAO. */
class DaoInitializer(private val db: AppDatabase_Impl, private val kind: Int) : Function0<Any> {
    /**
     * Any kind other than 0 yields the clip DAO.
     */
    override fun invoke(): Any = if (kind == 0) FileDao_Impl(db) else ClipDao_Impl(db)
}

class DaoProvider(initializer: Function0<Any>) {
    /**
     * lazy() defaults to synchronized initialization, so the DAO is built once even if two threads
     * ask for it first at the same moment.
     */
    private val value = lazy(initializer)

    fun getValue(): Any = value.value
}

object ClassReferences {
    @JvmStatic fun of(type: Class<*>): KClass<*> = type.kotlin
}

/** The type converters a DAO needs: none. */
object NoConverters : List<KClass<*>> by emptyList()

/**
 * The schema's steps to version 4. Version 1 held received_files; kind 10 (1 to 2) adds
 * received_clips, kind 11 (2 to 3) the direction of each row ("in" for the rows before it), and
 * kind 12 (3 to 4) the peer's public key.
 */
class AppMigration(start: Int, end: Int, private val kind: Int) : Migration(start, end) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (kind) {
            // The table starts without direction or peer_pubkey. Steps 11 and 12 add them, so a
            // database at version 1 runs kinds 10, 11 and 12 in order to reach 4.
            10 -> db.execSQL(
                "CREATE TABLE IF NOT EXISTS `received_clips` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`body` TEXT NOT NULL, `mime` TEXT NOT NULL, `kind` TEXT NOT NULL, " +
                    "`received_at_epoch_ms` INTEGER NOT NULL, `sender_hostname` TEXT NOT NULL)"
            )
            11 -> for (table in listOf("received_files", "received_clips")) {
                // SQLite requires a default when it adds a NOT NULL column to a table that may
                // already hold rows. Every existing row therefore reads "in".
                db.execSQL("ALTER TABLE `$table` ADD COLUMN `direction` TEXT NOT NULL DEFAULT 'in'")
            }
            else -> for (table in listOf("received_files", "received_clips")) {
                // The column is nullable with no default, so rows from before version 4 hold NULL,
                // which the readers map to a null peerPubkey.
                db.execSQL("ALTER TABLE `$table` ADD COLUMN `peer_pubkey` TEXT")
            }
        }
    }
}

class AppDatabaseCompanion {
    /**
     * This is double-checked locking. The unsynchronized read serves the common case, and the
     * second read inside the lock stops two first callers from each building a database. The
     * application context lets the singleton outlive any activity that asks for it.
     */
    fun get(context: Context): AppDatabase = AppDatabase.instance ?: synchronized(this) {
        AppDatabase.instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "airbridge.db")
            .addMigrations(AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3, AppDatabase.MIGRATION_3_4)
            .build().also { AppDatabase.instance = it }
    }
}

class ReceivedClipEntityCompanion

/** The file history, as the senders and the receiver reach it. */
class FileRepository(@JvmField val dao: FileDao) {
    companion object {
        /**
         * Each call makes a new repository, but they all share the one database from
         * AppDatabase.Companion.get.
         */
        @JvmStatic fun get(context: Context) = FileRepository(AppDatabase.Companion.get(context).fileDao())
    }
}

class ClipRepository(@JvmField val dao: ClipDao) {
    companion object {
        /**
         * This works like FileRepository.get: a new wrapper over the shared database's clip DAO on
         * each call.
         */
        @JvmStatic fun get(context: Context) = ClipRepository(AppDatabase.Companion.get(context).clipDao())

        /** The clip row's kind column, as the item sheet reads it: "URL" for one web address, else "TEXT". */
        @JvmStatic fun hashOf(text: String): String =
            if (Patterns.WEB_URL.matcher(text.trim()).matches()) "URL" else "TEXT"
    }
}
