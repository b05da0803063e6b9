/*
 * The history database's schema at version 4, as Room's generated open delegate holds it: the
 * tables it creates and drops, and the invalidation tracker it starts on open.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/**
 * Room builds the database through this delegate. It passes the version and hash to its
 * superclass, creates or drops the two data tables, and starts the invalidation tracker whenever a
 * connection opens.
 */
public final class AppDatabaseOpenDelegate extends RoomOpenDelegate {
    public final RoomDatabase database;

    public AppDatabaseOpenDelegate(RoomDatabase database) {
        // Version 4 and the same hash are passed as both the identity hash and the legacy hash;
        // createAllTables stores getIdentityHash() in the master table, so the hash kept on disk
        // is this string.
        super(4, "6f26c0a1a7700f0aad6c2fd61118ab53", "6f26c0a1a7700f0aad6c2fd61118ab53");
        this.database = database;
    }

    @Override
    public void createAllTables(SQLiteConnection connection) {
        // IF NOT EXISTS lets this run on a database that already has the table; content_uri and
        // peer_pubkey may be null, and direction is 'in' unless a row sets it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `received_files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`display_name` TEXT NOT NULL, `mime` TEXT NOT NULL, `size_bytes` INTEGER NOT NULL, `content_uri` TEXT, "
                + "`received_at_epoch_ms` INTEGER NOT NULL, `sender_hostname` TEXT NOT NULL, "
                + "`direction` TEXT NOT NULL DEFAULT 'in', `peer_pubkey` TEXT)");
        // Clips repeat the files table's timestamp, sender, direction and peer_pubkey columns but
        // keep their content inline in body.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `received_clips` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`body` TEXT NOT NULL, `mime` TEXT NOT NULL, `kind` TEXT NOT NULL, `received_at_epoch_ms` INTEGER NOT NULL, "
                + "`sender_hostname` TEXT NOT NULL, `direction` TEXT NOT NULL DEFAULT 'in', `peer_pubkey` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps one row, so running this again overwrites the
        // stored hash instead of adding a row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '"
                + getIdentityHash() + "')");
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        // Only the two data tables are dropped; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `received_files`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `received_clips`");
    }

    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        // RoomDatabase.internalInitInvalidationTracker is protected; the tracker's own init is the
        // same call.
        database.getInvalidationTracker().internalInit$room_runtime_release(connection);
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Reports the schema as valid without reading the connection, so any existing tables pass.
        return new ValidationResult(true, null);
    }
}
