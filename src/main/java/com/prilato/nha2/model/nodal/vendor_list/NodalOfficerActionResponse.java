package com.prilato.nha2.model.nodal.vendor_list;

/**
 * The server's message after a nodal officer's action.
 */
public class NodalOfficerActionResponse {

    private String message;

    public String getMessage() {
        return message;
    }
}
