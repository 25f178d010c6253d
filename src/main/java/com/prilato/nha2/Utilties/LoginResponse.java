package com.prilato.nha2.Utilties;

/**
 * The server's answer to a login. A nodal officer is a user with a ministry_id; an assessor has
 * none.
 */
public class LoginResponse {

    private boolean isSuccess;
    private String message;
    private String access_token;
    private String email;
    private Integer ministry_id;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getEmail() {
        return email;
    }

    public Integer getMinistry_id() {
        return ministry_id;
    }
}
