package com.prilato.nha2.Database.Model;

/**
 * One hospital of the hospital list; status runs 0 to 3 like a section's.
 */
public class HospitalResponse {

    private String hospital_name;
    private String city;
    private String state;
    private int status;

    public String getHospital_name() {
        return hospital_name;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }
}
