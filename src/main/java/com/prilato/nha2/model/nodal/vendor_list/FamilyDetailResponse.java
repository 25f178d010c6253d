/*
 * Holds a family's details as public string fields plus a list of DetailsOfFamilyMember entries,
 * with a plain getter and setter for each field. Unlike DetailsOfFamilyMember, no field here has a
 * mapping annotation, so a mapper that matches by field name uses these names, exactly as written,
 * as its keys. Renaming a field therefore changes its key. Because the fields are public, callers
 * can also bypass the accessors.
 */
package com.prilato.nha2.model.nodal.vendor_list;

import java.util.List;

public class FamilyDetailResponse {


    public String ration_card_typr;
    /**
     * Counts and amounts, such as this one, annual_income and no_of_dependent, are strings, so
     * callers must parse them and handle text that is empty or not a number.
     */
    public String total_family_member;
    /**
     * Starts null rather than empty, so code that iterates it must check for null first.
     * total_family_member is not derived from this list's size and can disagree with it.
     */
    public List<DetailsOfFamilyMember> details_of_family_member = null;
    public String occupation;
    public String annual_income;
    public String no_of_dependent;
    public String assest_owning_house;
    public String assest_other;
    public String existing_bank_acct_family_member;
    /**
     * The beneficiary pair and the husband pair below are independent strings. Nothing here checks
     * that they agree with each other or with husband_name.
     */
    public String benificiary_hv_adhar;
    public String benificiary_name_adhar;
    public String husband_hv_adhar;
    public String husband_name_adhar;
    /**
     * An age kept as a string, like the other number-like fields here.
     */
    public String pregwomen_age;
    public String husband_name;
    /**
     * One string for the whole record, kept apart from each member's own has_disability value.
     */
    public String whether_suffering_from_disability;

    public String getRation_card_typr() {
        return ration_card_typr;
    }

    public void setRation_card_typr(String ration_card_typr) {
        this.ration_card_typr = ration_card_typr;
    }

    public String getTotal_family_member() {
        return total_family_member;
    }

    public void setTotal_family_member(String total_family_member) {
        this.total_family_member = total_family_member;
    }

    public List<DetailsOfFamilyMember> getDetails_of_family_member() {
        return details_of_family_member;
    }

    /**
     * Stores the caller's list itself, so any later change the caller makes to that list shows
     * here too.
     */
    public void setDetails_of_family_member(List<DetailsOfFamilyMember> details_of_family_member) {
        this.details_of_family_member = details_of_family_member;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getAnnual_income() {
        return annual_income;
    }

    public void setAnnual_income(String annual_income) {
        this.annual_income = annual_income;
    }

    public String getNo_of_dependent() {
        return no_of_dependent;
    }

    public void setNo_of_dependent(String no_of_dependent) {
        this.no_of_dependent = no_of_dependent;
    }

    public String getAssest_owning_house() {
        return assest_owning_house;
    }

    public void setAssest_owning_house(String assest_owning_house) {
        this.assest_owning_house = assest_owning_house;
    }

    public String getAssest_other() {
        return assest_other;
    }

    public void setAssest_other(String assest_other) {
        this.assest_other = assest_other;
    }

    public String getExisting_bank_acct_family_member() {
        return existing_bank_acct_family_member;
    }

    public void setExisting_bank_acct_family_member(String existing_bank_acct_family_member) {
        this.existing_bank_acct_family_member = existing_bank_acct_family_member;
    }

    public String getBenificiary_hv_adhar() {
        return benificiary_hv_adhar;
    }

    public void setBenificiary_hv_adhar(String benificiary_hv_adhar) {
        this.benificiary_hv_adhar = benificiary_hv_adhar;
    }

    public String getBenificiary_name_adhar() {
        return benificiary_name_adhar;
    }

    public void setBenificiary_name_adhar(String benificiary_name_adhar) {
        this.benificiary_name_adhar = benificiary_name_adhar;
    }

    public String getHusband_hv_adhar() {
        return husband_hv_adhar;
    }

    public void setHusband_hv_adhar(String husband_hv_adhar) {
        this.husband_hv_adhar = husband_hv_adhar;
    }

    public String getHusband_name_adhar() {
        return husband_name_adhar;
    }

    public void setHusband_name_adhar(String husband_name_adhar) {
        this.husband_name_adhar = husband_name_adhar;
    }

    public String getPregwomen_age() {
        return pregwomen_age;
    }

    public void setPregwomen_age(String pregwomen_age) {
        this.pregwomen_age = pregwomen_age;
    }

    public String getHusband_name() {
        return husband_name;
    }

    public void setHusband_name(String husband_name) {
        this.husband_name = husband_name;
    }

    public String getWhether_suffering_from_disability() {
        return whether_suffering_from_disability;
    }

    public void setWhether_suffering_from_disability(String whether_suffering_from_disability) {
        this.whether_suffering_from_disability = whether_suffering_from_disability;
    }
}
