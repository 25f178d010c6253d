package com.prilato.nha2.Utilties;

import java.util.ArrayList;

/**
 * A questionnaire form as the server sends it and as it is stored in the local database. Gson
 * reads the field names as JSON keys.
 */
public class GetJsonQuestionData {

    public int id;
    public String form_guid;
    private String form_name;
    private String form_type;
    private ArrayList<Section> sections;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getForm_guid() {
        return form_guid;
    }

    public void setForm_guid(String form_guid) {
        this.form_guid = form_guid;
    }

    public String getForm_name() {
        return form_name;
    }

    public void setForm_name(String form_name) {
        this.form_name = form_name;
    }

    public String getForm_type() {
        return form_type;
    }

    public void setForm_type(String form_type) {
        this.form_type = form_type;
    }

    public ArrayList<Section> getSections() {
        return sections;
    }

    public void setSections(ArrayList<Section> sections) {
        this.sections = sections;
    }
}
