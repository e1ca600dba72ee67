package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * Access to the tracked events of TrackUIDatabase.
 */
@Dao
interface TrackDao {
    /** Stores an event and returns its new id. */
    @Insert
    fun insert(entity: TrackEntity): Long

    /** Every stored event, oldest first. */
    @Query("SELECT * FROM track ORDER BY id")
    fun getAll(): List<TrackEntity>
}
