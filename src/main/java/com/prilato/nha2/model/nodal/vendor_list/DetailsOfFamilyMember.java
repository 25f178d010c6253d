/*
 * Holds one family member's entry as five strings mapped to JSON with Gson. Each field carries
 * @SerializedName with a key equal to its own name, plus @Expose, so it is read and written under
 * that key even by a Gson that honors only exposed fields. Dates and flags stay raw strings with
 * no parsing.
 */
package com.prilato.nha2.model.nodal.vendor_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailsOfFamilyMember {

    /**
     * The explicit keys match the field names, so a field can be renamed in Java without changing
     * its JSON key as long as the annotation keeps the old key.
     */
    @SerializedName("memb_type")
    @Expose
    public String memb_type;
    @SerializedName("memb_name")
    @Expose
    public String memb_name;
    @SerializedName("mem_dob")
    @Expose
    public String mem_dob;
    @SerializedName("mem_gender")
    @Expose
    public String mem_gender;
    @SerializedName("has_disability")
    @Expose
    public String has_disability;

    public String getMemb_type() {
        return memb_type;
    }

    public void setMemb_type(String memb_type) {
        this.memb_type = memb_type;
    }

    public String getMemb_name() {
        return memb_name;
    }

    public void setMemb_name(String memb_name) {
        this.memb_name = memb_name;
    }

    public String getMem_dob() {
        return mem_dob;
    }

    public void setMem_dob(String mem_dob) {
        this.mem_dob = mem_dob;
    }

    public String getMem_gender() {
        return mem_gender;
    }

    public void setMem_gender(String mem_gender) {
        this.mem_gender = mem_gender;
    }

    public String getHas_disability() {
        return has_disability;
    }

    public void setHas_disability(String has_disability) {
        this.has_disability = has_disability;
    }

}
