/*
 * Concrete database that hands out its two DAOs through providers created once in the constructor
 * and supplies an open delegate. It declares no auto-migrations, no required auto-migration specs
 * and no type converters for either DAO. Its invalidation tracker is given the received_files and
 * received_clips tables.
 */
package com.talnevan.airbridge.data.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import kotlin.reflect.KClass;

import unnamed.AppDatabaseOpenDelegate;
import unnamed.ClassReferences;
import unnamed.ClipDao;
import unnamed.DaoInitializer;
import unnamed.DaoProvider;
import unnamed.FileDao;
import unnamed.NoConverters;

public final class AppDatabase_Impl extends AppDatabase {
    public final DaoProvider fileDaoProvider;
    public final DaoProvider clipDaoProvider;

    /**
     * Both initializers are bound to this database; their second argument, 0 or 1, is the only
     * thing that sets the file DAO apart from the clip DAO.
     */
    public AppDatabase_Impl() {
        DaoInitializer fileDaoInitializer = new DaoInitializer(this, 0);
        fileDaoProvider = new DaoProvider(fileDaoInitializer);
        DaoInitializer clipDaoInitializer = new DaoInitializer(this, 1);
        clipDaoProvider = new DaoProvider(clipDaoInitializer);
    }

    @Override
    public final FileDao fileDao() {
        return (FileDao) fileDaoProvider.getValue();
    }

    @Override
    public final ClipDao clipDao() {
        return (ClipDao) clipDaoProvider.getValue();
    }

    @Override
    public final void clearAllTables() {
        performClear(false, "received_files", "received_clips");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        return new AppDatabaseOpenDelegate(this);
    }

    @Override
    public final List createAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new LinkedHashMap<>(), new LinkedHashMap<>(), "received_files", "received_clips");
    }

    @Override
    public final Set getRequiredAutoMigrationSpecClasses() {
        return new LinkedHashSet<>();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverterClasses() {
        // Each DAO class maps to the same NoConverters value, marking that neither needs a type
        // converter.
        final LinkedHashMap map = new LinkedHashMap<>();
        final KClass fileDaoClass = ClassReferences.of(FileDao.class);
        final NoConverters noConverters = NoConverters.INSTANCE;
        map.put(fileDaoClass, noConverters);

        final KClass clipDaoClass = ClassReferences.of(ClipDao.class);
        map.put(clipDaoClass, noConverters);

        return map;
    }
}
