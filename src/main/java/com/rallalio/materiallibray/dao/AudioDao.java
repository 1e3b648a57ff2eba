package com.rallalio.materiallibray.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallalio.materiallibray.bean.AudioListResponse;

import java.util.List;

/**
 * The downloaded audio, one row per item id.
 */
@Dao
public interface AudioDao {

    /**
     * Stores a downloaded item; the same id again replaces the row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void collectAudio(AudioListResponse.DataBean dataBean);

    /**
     * Null when the item was not downloaded.
     */
    @Query("SELECT * FROM collect_audio WHERE id = :id")
    AudioListResponse.DataBean getCollectAudioById(int id);

    @Query("SELECT * FROM collect_audio")
    List<AudioListResponse.DataBean> getCollectAudioListByAll();

    @Query("DELETE FROM collect_audio WHERE id = :id")
    void unCollectAudioById(int id);
}
