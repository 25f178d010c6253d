package com.prilato.nha2.Utilties;

import java.util.ArrayList;

/**
 * The server's answer to a submit, a section sync or a camp detail: a message, and for a submit
 * the schemes the family is eligible for.
 */
public class EntityResponse {

    private String message;
    private ArrayList<String> schemeList = new ArrayList<>();

    public String getMessage() {
        return message;
    }

    public ArrayList<String> getSchemeList() {
        return schemeList;
    }
}
