/*
 * Wraps a list of Row objects. It starts as an empty list, so getRowItems is non-null until
 * setRowItems replaces it.
 */
package com.prilato.nha2.Database.Model;

import java.util.ArrayList;
import java.util.List;

public class RowList {
    private List<Row> rowItems = new ArrayList<>();

    public List<Row> getRowItems() {
        return rowItems;
    }

    public void setRowItems(List<Row> rowItems) {
        this.rowItems = rowItems;
    }
}
