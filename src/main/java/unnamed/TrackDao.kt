package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface TrackDao {
    @Insert
    fun insert(entity: TrackEntity): Long

    @Query("SELECT * FROM track ORDER BY id")
    fun getAll(): List<TrackEntity>
}
