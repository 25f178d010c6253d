package com.prilato.nha2.Database.Model;

/**
 * One label and value pair shown in an allocation row.
 */
public class Header1 {

    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
