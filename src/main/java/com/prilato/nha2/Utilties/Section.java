/*
 * Holds one questionnaire section: its id, name, a status that is the only settable field, and a
 * list of questions that starts empty and is returned as the same list object, so callers read and
 * add to it in place.
 */
package com.prilato.nha2.Utilties;

import java.util.ArrayList;

/**
 * One section of a questionnaire. status follows the Constants section icons, 0 to 3.
 */
public class Section {

    private int id;
    private String section_name;
    private int status;
    private ArrayList<Question> questions = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getSection_name() {
        return section_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }
}
