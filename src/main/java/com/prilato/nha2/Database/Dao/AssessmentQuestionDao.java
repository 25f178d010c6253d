/*
 * Declares three operations on stored assessment question rows: bulk insert, response update by
 * assessment id, and a latest-saved lookup.
 */
package com.prilato.nha2.Database.Dao;

import com.prilato.nha2.Database.Model.AssessmentQuestionsData;

public interface AssessmentQuestionDao {
    void insertAssessmentQuestionData(AssessmentQuestionsData... assessmentQuestionsData);

    void updateAssessmentResponse(int assessmentId, String questionData, int status);

    AssessmentQuestionsData getSavedAssessmentDataByAssessmentId(int assessmentId);

}
