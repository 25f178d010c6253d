package com.prilato.nha2.Database.Model;

import java.util.List;

/**
 * Result of an allocation search: the matching rows, or a message when there are none.
 */
public class AllocationResponse {

    private boolean isSuccess;
    private String message;
    private List<Row> row;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public List<Row> getRow() {
        return row;
    }
}
