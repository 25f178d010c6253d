/*
 * Holds a single process-wide Room database stored in the file named by DATABASE. It is built on
 * first request and hands out the assessment question DAO.
 */
package com.prilato.nha2.Database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.prilato.nha2.Database.Dao.AssessmentQuestionDao;

public abstract class AyushAppDataBase extends RoomDatabase {
    public abstract AssessmentQuestionDao mAssessmentQuestionDao();
    private static volatile AyushAppDataBase instance;
    private static String DATABASE = "Ayush.db";

    /**
     * Double-checked locking on the volatile field lets concurrent first callers share one build.
     * The application context is used so no caller's short-lived context is kept.
     */
    public static AyushAppDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (AyushAppDataBase.class) {
                if (instance == null) {
                    // On a schema version change the tables are dropped and recreated instead of
                    // migrated.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AyushAppDataBase.class, DATABASE)
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
