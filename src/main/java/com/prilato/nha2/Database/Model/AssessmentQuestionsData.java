/*
 * A plain holder for one stored assessment row, with a getter and setter for each column. It holds
 * no logic or checks, so any value set is stored exactly as given.
 */
package com.prilato.nha2.Database.Model;

/**
 * One row of the assessmentQuestionsData table that AyushAppDataBase_Impl creates: the stored
 * questionnaire JSON of one assessment with its status.
 */
public class AssessmentQuestionsData {

    private int id;
    private int hospitalId;
    private int assessmentId;
    /**
     * The whole questionnaire as JSON; QuestionsActivity parses it into GetJsonQuestionData and
     * writes it back after each save.
     */
    private String questionData;
    private int formId;
    private String formGuId;
    /**
     * Saves from QuestionsActivity write 1 here through updateAssessmentResponse, whatever the
     * section statuses are.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public int getAssessmentId() {
        return assessmentId;
    }

    public void setAssessmentId(int assessmentId) {
        this.assessmentId = assessmentId;
    }

    public String getQuestionData() {
        return questionData;
    }

    public void setQuestionData(String questionData) {
        this.questionData = questionData;
    }

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public String getFormGuId() {
        return formGuId;
    }

    public void setFormGuId(String formGuId) {
        this.formGuId = formGuId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
