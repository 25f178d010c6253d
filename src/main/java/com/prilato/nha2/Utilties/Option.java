package com.prilato.nha2.Utilties;

/**
 * One choice of a choice question. A group_id other than 0 opens the questions of that group while
 * the option is selected.
 */
public class Option {

    private String guid;
    private String value;
    private boolean is_selected;
    private int group_id;

    public String getGuid() {
        return guid;
    }

    public String getValue() {
        return value;
    }

    public boolean getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public int getGroup_id() {
        return group_id;
    }
}
