package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One tracked UI event stored by TrackUIDatabase: its name and the time it happened (ms since the
 * epoch). The id is assigned by the database on insert.
 */
@Entity(tableName = "track")
data class TrackEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val time: Long
)
