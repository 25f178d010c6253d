package com.prilato.nha2.Utilties;

import java.util.ArrayList;

/**
 * The answers of one section, as posted to the server when the section is synced.
 */
public class SectionQuestionResponse {

    private int assessment_id;
    private int hospital_id;
    private ArrayList<Question> questions;

    public void setAssessment_id(int assessment_id) {
        this.assessment_id = assessment_id;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }
}
