/*
 * Runs the DAO operations on assessmentQuestionsData through the RoomDatabase passed in. Inserts
 * use a reusable insertion adapter, updates use one shared prepared statement, and the lookup uses
 * a pooled query whose cursor is mapped into an AssessmentQuestionsData. Each write runs in its
 * own transaction. Statements are acquired and released around every call so they can be reused.
 */
package com.prilato.nha2.Database.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prilato.nha2.Database.Model.AssessmentQuestionsData;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssessmentQuestionDao_Impl implements AssessmentQuestionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAssessmentQuestionsData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAssessmentResponse;

  public AssessmentQuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssessmentQuestionsData = new EntityInsertionAdapter<AssessmentQuestionsData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next autoincrement id; a
        // nonzero id is stored as given. OR ABORT makes a duplicate id fail: id 0 gets a fresh
        // key, while an id of 3 that already exists raises a constraint error.
        return "INSERT OR ABORT INTO `assessmentQuestionsData`(`id`,`hospitalId`,`assessmentId`,`questionData`,`formId`,`formGuId`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssessmentQuestionsData value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getHospitalId());
        stmt.bindLong(3, value.getAssessmentId());
        // Null strings must go through bindNull; the two TEXT columns are the only ones that
        // accept it.
        if (value.getQuestionData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQuestionData());
        }
        stmt.bindLong(5, value.getFormId());
        if (value.getFormGuId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFormGuId());
        }
        stmt.bindLong(7, value.getStatus());
      }
    };
    this.__preparedStmtOfUpdateAssessmentResponse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches every row with the given assessmentId, so all saved rows for one assessment get
        // the same questionData and status. SQLite matches the table name case-insensitively, so
        // this is the assessmentQuestionsData table.
        final String _query = "UPDATE AssessmentQuestionsData set questionData=?,status=? Where assessmentId=?";
        return _query;
      }
    };
  }

  // All varargs rows share one transaction. If one fails, for example on a duplicate id, none of
  // them are kept.
  @Override
  public void insertAssessmentQuestionData(AssessmentQuestionsData... assessmentQuestionsData) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAssessmentQuestionsData.insert(assessmentQuestionsData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAssessmentResponse(int assessmentId, String questionData, int status) {
    // The shared statement is released in finally, so a failed update still returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAssessmentResponse.acquire();
    __db.beginTransaction();
    try {
      if (questionData == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, questionData);
      }
      _stmt.bindLong(2, status);
      // Binding order follows the placeholders: questionData, then status, then the assessmentId
      // in the WHERE clause.
      _stmt.bindLong(3, assessmentId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAssessmentResponse.release(_stmt);
    }
  }

  @Override
  public AssessmentQuestionsData getSavedAssessmentDataByAssessmentId(int assessmentId) {
    // Descending id order puts the most recently inserted row first, and only that row is read.
    // Rows 4 and 9 for assessment 7 yield row 9; no match yields null.
    final String _sql = "SELECT * FROM AssessmentQuestionsData Where assessmentId=? order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, assessmentId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved by name once, so the column order of SELECT * does not matter; a
      // missing column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfHospitalId = _cursor.getColumnIndexOrThrow("hospitalId");
      final int _cursorIndexOfAssessmentId = _cursor.getColumnIndexOrThrow("assessmentId");
      final int _cursorIndexOfQuestionData = _cursor.getColumnIndexOrThrow("questionData");
      final int _cursorIndexOfFormId = _cursor.getColumnIndexOrThrow("formId");
      final int _cursorIndexOfFormGuId = _cursor.getColumnIndexOrThrow("formGuId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final AssessmentQuestionsData _result;
      if(_cursor.moveToFirst()) {
        _result = new AssessmentQuestionsData();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setHospitalId(_cursor.getInt(_cursorIndexOfHospitalId));
        _result.setAssessmentId(_cursor.getInt(_cursorIndexOfAssessmentId));
        _result.setQuestionData(_cursor.getString(_cursorIndexOfQuestionData));
        _result.setFormId(_cursor.getInt(_cursorIndexOfFormId));
        _result.setFormGuId(_cursor.getString(_cursorIndexOfFormGuId));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
