/*
 * Wraps a list of SchemelistForNodal entries. The list starts empty rather than null, but the
 * setter can replace it with any list, including null.
 */
package com.prilato.nha2.model.nodal;

import java.util.ArrayList;

public class SchemeListForNodalResponse {


    private ArrayList<SchemelistForNodal> schemelistForNodals= new ArrayList<SchemelistForNodal>();

    public ArrayList<SchemelistForNodal> getSchemelistForNodals() {
        return schemelistForNodals;
    }

    public void setSchemelistForNodals(ArrayList<SchemelistForNodal> schemelistForNodals) {
        this.schemelistForNodals = schemelistForNodals;
    }


}
