/*
 * Room database whose only table is collect_audio, built from AudioListResponse.DataBean and
 * reached through AudioDao. getInstance builds it lazily from the application context, under a
 * lock, so every caller shares one instance.
 */
package com.rallalio.materiallibray.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.rallalio.materiallibray.bean.AudioListResponse;

/**
 * Schema version 1 with no migrations: changing DataBean's stored fields needs a new version and a
 * migration, or Room fails when it opens the file.
 */
@Database(entities = {AudioListResponse.DataBean.class}, version = 1, exportSchema = false)
public abstract class MaterialDataBase extends RoomDatabase {
    private static final String DB_NAME = "material.db";
    // volatile so a thread that passes the first null check without the lock sees a fully built
    // instance.
    private static volatile MaterialDataBase instance;

    public static MaterialDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (MaterialDataBase.class) {
                // Checked again inside the lock, so two threads that both saw null build only one
                // database.
                if (instance == null) {
                    // The callers query on the main thread, hence allowMainThreadQueries.
                    instance = Room.databaseBuilder(context.getApplicationContext(), MaterialDataBase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract AudioDao getAudioDao();
}
