/*
 * Holds the read-only address fields of a vendor, filled from JSON. PermanentAddress reuses these
 * fields by extending this class.
 */
package com.prilato.nha2.model.nodal.vendor_list;

public class CurrentAddress {

    private String house_no;
    private String state;
    private String district;
    private String village;
    private String pincode;

    public String getHouse_no() {
        return house_no;
    }

    public String getState() {
        return state;
    }

    public String getDistrict() {
        return district;
    }

    public String getVillage() {
        return village;
    }

    public String getPincode() {
        return pincode;
    }
}
