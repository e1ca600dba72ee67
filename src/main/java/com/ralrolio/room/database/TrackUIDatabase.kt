/*
 * Room database at schema version 1 holding TrackEntity rows, with TrackDao reached through
 * taskDao, a call that taskDaoLazy defers.
 */
package com.ralrolio.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.TrackDao
import unnamed.TrackEntity

@Database(entities = [TrackEntity::class], version = 1, exportSchema = false)
abstract class TrackUIDatabase : RoomDatabase() {
    private val taskDaoLazy: Lazy<TrackDao> = lazy { taskDao() }

    abstract fun taskDao(): TrackDao
}
