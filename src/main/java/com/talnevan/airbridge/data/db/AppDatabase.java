/*
 * Abstract database exposing a file DAO and a clip DAO. It holds a volatile shared instance slot
 * and three migrations that take the schema from version 1 to 4 one step at a time.
 */
package com.talnevan.airbridge.data.db;

import androidx.room.RoomDatabase;

import unnamed.AppDatabaseCompanion;
import unnamed.AppMigration;
import unnamed.ClipDao;
import unnamed.FileDao;

public abstract class AppDatabase extends RoomDatabase {
    public static volatile AppDatabase instance;
    public static final AppDatabaseCompanion Companion = new AppDatabaseCompanion();
    // The third argument selects which migration body runs.
    public static final AppMigration MIGRATION_1_2 = new AppMigration(1, 2, 10);
    public static final AppMigration MIGRATION_2_3 = new AppMigration(2, 3, 11);
    public static final AppMigration MIGRATION_3_4 = new AppMigration(3, 4, 12);

    public abstract FileDao fileDao();

    public abstract ClipDao clipDao();
}
