/*
 * Implements the abstract database for the single assessmentQuestionsData table at schema version
 * 1. createOpenHelper wires a delegate that creates, drops, validates and opens that table, and
 * hands it to the configured SQLite helper factory. createInvalidationTracker limits change
 * tracking to the same table. mAssessmentQuestionDao lazily builds one AssessmentQuestionDao_Impl
 * per database object and reuses it after that. onOpen records the live connection in mDatabase
 * before any registered callbacks run.
 */
package com.prilato.nha2.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.prilato.nha2.Database.Dao.AssessmentQuestionDao;
import com.prilato.nha2.Database.Dao.AssessmentQuestionDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AyushAppDataBase_Impl extends AyushAppDataBase {
  // Volatile so that the unlocked read in mAssessmentQuestionDao sees a fully built DAO.
  private volatile AssessmentQuestionDao _assessmentQuestionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version. The first hash string must equal the one written
    // into room_master_table in createAllTables, or a later open treats the schema as changed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The id column autoincrements. questionData and formGuId are the only nullable columns;
        // every other column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `assessmentQuestionsData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hospitalId` INTEGER NOT NULL, `assessmentId` INTEGER NOT NULL, `questionData` TEXT, `formId` INTEGER NOT NULL, `formGuId` TEXT, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one fixed row holding the identity hash, even if
        // creation runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"128b459f2b33630a1c09390c17c30b42\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; this is the step the builder's destructive fallback
        // relies on.
        _db.execSQL("DROP TABLE IF EXISTS `assessmentQuestionsData`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before callbacks and invalidation setup use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Describes the expected table as column name, type, not-null flag and primary-key
        // position: 1 for id, 0 for the rest. The empty sets below mean no foreign keys or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsAssessmentQuestionsData = new HashMap<String, TableInfo.Column>(7);
        _columnsAssessmentQuestionsData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAssessmentQuestionsData.put("hospitalId", new TableInfo.Column("hospitalId", "INTEGER", true, 0));
        _columnsAssessmentQuestionsData.put("assessmentId", new TableInfo.Column("assessmentId", "INTEGER", true, 0));
        _columnsAssessmentQuestionsData.put("questionData", new TableInfo.Column("questionData", "TEXT", false, 0));
        _columnsAssessmentQuestionsData.put("formId", new TableInfo.Column("formId", "INTEGER", true, 0));
        _columnsAssessmentQuestionsData.put("formGuId", new TableInfo.Column("formGuId", "TEXT", false, 0));
        _columnsAssessmentQuestionsData.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssessmentQuestionsData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssessmentQuestionsData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssessmentQuestionsData = new TableInfo("assessmentQuestionsData", _columnsAssessmentQuestionsData, _foreignKeysAssessmentQuestionsData, _indicesAssessmentQuestionsData);
        final TableInfo _existingAssessmentQuestionsData = TableInfo.read(_db, "assessmentQuestionsData");
        // Any difference from the table read from disk aborts opening, with both layouts in the
        // message. For example, questionData found as NOT NULL would not match.
        if (! _infoAssessmentQuestionsData.equals(_existingAssessmentQuestionsData)) {
          throw new IllegalStateException("Migration didn't properly handle assessmentQuestionsData(com.prilato.nha2.Database.Model.AssessmentQuestionsData).\n"
                  + " Expected:\n" + _infoAssessmentQuestionsData + "\n"
                  + " Found:\n" + _existingAssessmentQuestionsData);
        }
      }
    }, "128b459f2b33630a1c09390c17c30b42", "44bb4e39079f6fe457d3b87b622cc761");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration picks the concrete helper; the callback makes
    // Room's delegate run on create, upgrade and open.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to assessmentQuestionsData notify observers.
    return new InvalidationTracker(this, "assessmentQuestionsData");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `assessmentQuestionsData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint and then VACUUM shrink the file. VACUUM is
      // skipped while an outer transaction is still open, because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AssessmentQuestionDao mAssessmentQuestionDao() {
    // Lock-free fast path. The second null check inside the lock stops two threads from each
    // creating a DAO.
    if (_assessmentQuestionDao != null) {
      return _assessmentQuestionDao;
    } else {
      synchronized(this) {
        if(_assessmentQuestionDao == null) {
          _assessmentQuestionDao = new AssessmentQuestionDao_Impl(this);
        }
        return _assessmentQuestionDao;
      }
    }
  }
}
