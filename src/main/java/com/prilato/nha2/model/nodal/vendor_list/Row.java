/*
 * Holds one record with a large set of details: identity, personal and contact details, vending
 * and bank details, location, scheme application status, family profiling counts and two nested
 * address objects. Every field is private and reached through a plain getter and setter pair.
 * Fields are declared in clusters between accessor groups, so their position does not show which
 * accessors they belong with. Numbers are boxed and text is String, so any value may be null, and
 * dates and amounts stay as unparsed strings.
 */
package com.prilato.nha2.model.nodal.vendor_list;

public class Row {
    /**
     * A boxed Integer, so a record without an id returns null here, and unboxing that to int
     * throws NullPointerException.
     */
    private Integer id;
    /**
     * Declared here, but its accessors sit near the end of the class next to getId.
     */
    private String application_no;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
    /**
     * stage_id and stage are a number and a text kept side by side. Nothing ties one to the other,
     * so setting one leaves the other unchanged and the two can disagree.
     */
    private Integer stage_id;

    public Integer getStage_id() {
        return stage_id;
    }

    public void setStage_id(Integer stage_id) {
        this.stage_id = stage_id;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    private String stage;
    /**
     * A String rather than a Boolean, unlike is_family_synced, so callers must compare the text
     * themselves.
     */
    private String isactive;

    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    /**
     * The accessors from here through setUlb_name serve the fields declared in the block that
     * follows them.
     */
    public String getFathers_name() {
        return fathers_name;
    }

    public void setFathers_name(String fathers_name) {
        this.fathers_name = fathers_name;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getMartial_status() {
        return martial_status;
    }

    public void setMartial_status(String martial_status) {
        this.martial_status = martial_status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAdhar_no() {
        return adhar_no;
    }

    public void setAdhar_no(String adhar_no) {
        this.adhar_no = adhar_no;
    }

    public String getVoterid() {
        return voterid;
    }

    public void setVoterid(String voterid) {
        this.voterid = voterid;
    }

    /**
     * A string, so callers must parse it before doing arithmetic and handle text that is empty or
     * not a number.
     */
    public String getAvg_monthly_sales() {
        return avg_monthly_sales;
    }

    public void setAvg_monthly_sales(String avg_monthly_sales) {
        this.avg_monthly_sales = avg_monthly_sales;
    }

    public String getVender_activity() {
        return vender_activity;
    }

    public void setVender_activity(String vender_activity) {
        this.vender_activity = vender_activity;
    }

    public String getPlace_of_vending() {
        return place_of_vending;
    }

    public void setPlace_of_vending(String place_of_vending) {
        this.place_of_vending = place_of_vending;
    }

    public String getDuration_of_vending() {
        return duration_of_vending;
    }

    public void setDuration_of_vending(String duration_of_vending) {
        this.duration_of_vending = duration_of_vending;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    /**
     * The stationary and mobile entries are two parallel pairs, each a value with a landmark. All
     * four are set independently, and nothing here keeps one pair empty when the other is filled.
     */
    public String getStationary_vender() {
        return stationary_vender;
    }

    public void setStationary_vender(String stationary_vender) {
        this.stationary_vender = stationary_vender;
    }

    public String getStationary_vend_landmark() {
        return stationary_vend_landmark;
    }

    public void setStationary_vend_landmark(String stationary_vend_landmark) {
        this.stationary_vend_landmark = stationary_vend_landmark;
    }

    public String getMobile_vender() {
        return mobile_vender;
    }

    public void setMobile_vender(String mobile_vender) {
        this.mobile_vender = mobile_vender;
    }

    public String getMobile_vender_landmark() {
        return mobile_vender_landmark;
    }

    public void setMobile_vender_landmark(String mobile_vender_landmark) {
        this.mobile_vender_landmark = mobile_vender_landmark;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getUlb_name() {
        return ulb_name;
    }

    public void setUlb_name(String ulb_name) {
        this.ulb_name = ulb_name;
    }

    private String fathers_name;
    private String dob;
    private String martial_status;
    /**
     * mobile, adhar_no, account_no and pincode are strings, so leading zeros and long digit runs
     * survive where an int would drop them or overflow.
     */
    private String mobile;
    private String gender;
    private String category;
    private String adhar_no;
    private String voterid;
    private String avg_monthly_sales;
    private String vender_activity;
    private String place_of_vending;
    private String duration_of_vending;
    private String bank_name;
    private String branch;
    private String ifsc_code;
    private String account_no;
    private String stationary_vender;
    private String stationary_vend_landmark;
    private String mobile_vender;
    private String mobile_vender_landmark;
    private String state;
    private String district;
    private String village;
    private String pincode;
    private String ulb_name;

    /**
     * Date-like fields such as submittedon, profiling_date, applied_for_scheme_on and createddate
     * are raw strings, so any parsing, ordering or formatting is left to callers.
     */
    public String getSubmittedon() {
        return submittedon;
    }

    public void setSubmittedon(String submittedon) {
        this.submittedon = submittedon;
    }

    public Integer getUlb_id() {
        return ulb_id;
    }

    public void setUlb_id(Integer ulb_id) {
        this.ulb_id = ulb_id;
    }

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public String getScheme_category() {
        return scheme_category;
    }

    public void setScheme_category(String scheme_category) {
        this.scheme_category = scheme_category;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    private String submittedon;

    /**
     * ulb_id and category_id sit beside the text fields ulb_name and category. Each pair is set
     * separately, so the id and the text can disagree if only one is updated.
     */
    private Integer ulb_id;
    private Integer category_id;
    private String scheme_category;
    private String abbreviation;

    public Integer getFather_profilled() {
        return father_profilled;
    }

    public void setFather_profilled(Integer father_profilled) {
        this.father_profilled = father_profilled;
    }

    public Integer getMother_profilled() {
        return mother_profilled;
    }

    public void setMother_profilled(Integer mother_profilled) {
        this.mother_profilled = mother_profilled;
    }

    public Integer getSpouse_profilled() {
        return spouse_profilled;
    }

    public void setSpouse_profilled(Integer spouse_profilled) {
        this.spouse_profilled = spouse_profilled;
    }

    public Integer getChild_profilled() {
        return child_profilled;
    }

    public void setChild_profilled(Integer child_profilled) {
        this.child_profilled = child_profilled;
    }

    public Integer getTotal_family_member_profilled() {
        return total_family_member_profilled;
    }

    public void setTotal_family_member_profilled(Integer total_family_member_profilled) {
        this.total_family_member_profilled = total_family_member_profilled;
    }

    /**
     * Returns a Boolean that is null when unset, so using it directly in an if unboxes it and
     * throws NullPointerException on null.
     */
    public Boolean getIs_family_synced() {
        return is_family_synced;
    }

    public void setIs_family_synced(Boolean is_family_synced) {
        this.is_family_synced = is_family_synced;
    }

    /**
     * Each relation count and total_family_member_profilled is a separate field. The total is not
     * computed from the other counts, so it must be set on its own and may not equal their sum.
     */
    private Integer father_profilled;
    private Integer mother_profilled;
    private Integer spouse_profilled;
    private Integer child_profilled;
    private Integer total_family_member_profilled;
    private Boolean is_family_synced;

    public String getProfiling_date() {
        return profiling_date;
    }

    public void setProfiling_date(String profiling_date) {
        this.profiling_date = profiling_date;
    }

    private String profiling_date;

    public String getApplication_no() {
        return application_no;
    }

    public void setApplication_no(String application_no) {
        this.application_no = application_no;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns the stored object itself, so changes made through the returned reference affect this
     * Row as well.
     */
    public PermanentAddress getPermanent_address() {
        return permanent_address;
    }

    public void setPermanent_address(PermanentAddress permanent_address) {
        this.permanent_address = permanent_address;
    }

    public CurrentAddress getCurrent_address() {
        return current_address;
    }

    public void setCurrent_address(CurrentAddress current_address) {
        this.current_address = current_address;
    }

    public String getReference_no() {
        return reference_no;
    }

    public void setReference_no(String reference_no) {
        this.reference_no = reference_no;
    }

    /**
     * The scheme fields describe this record's standing in one scheme. scheme_stage and
     * scheme_stageid form a text-and-number pair like stage and stage_id, and they are likewise
     * set independently.
     */
    public Integer getSchemeid() {
        return schemeid;
    }

    public void setSchemeid(Integer schemeid) {
        this.schemeid = schemeid;
    }

    public String getSchemename() {
        return schemename;
    }

    public void setSchemename(String schemename) {
        this.schemename = schemename;
    }

    public String getScheme_stage() {
        return scheme_stage;
    }

    public void setScheme_stage(String scheme_stage) {
        this.scheme_stage = scheme_stage;
    }

    public Integer getScheme_stageid() {
        return scheme_stageid;
    }

    public void setScheme_stageid(Integer scheme_stageid) {
        this.scheme_stageid = scheme_stageid;
    }

    /**
     * applied and availed are strings rather than Booleans, so callers must interpret the text.
     */
    public String getApplied() {
        return applied;
    }

    public void setApplied(String applied) {
        this.applied = applied;
    }

    public String getApplied_for_scheme_on() {
        return applied_for_scheme_on;
    }

    public void setApplied_for_scheme_on(String applied_for_scheme_on) {
        this.applied_for_scheme_on = applied_for_scheme_on;
    }

    public String getDocurl() {
        return docurl;
    }

    public void setDocurl(String docurl) {
        this.docurl = docurl;
    }

    public String getAvailed() {
        return availed;
    }

    public void setAvailed(String availed) {
        this.availed = availed;
    }

    /**
     * rejectedby, reject_reason, reject_remark and correction_remark are four separate strings,
     * and none of them is derived from another.
     */
    public String getRejectedby() {
        return rejectedby;
    }

    public void setRejectedby(String rejectedby) {
        this.rejectedby = rejectedby;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public String getSchemestatus() {
        return schemestatus;
    }

    public void setSchemestatus(String schemestatus) {
        this.schemestatus = schemestatus;
    }

    public String getReject_remark() {
        return reject_remark;
    }

    public void setReject_remark(String reject_remark) {
        this.reject_remark = reject_remark;
    }

    public String getCorrection_remark() {
        return correction_remark;
    }

    public void setCorrection_remark(String correction_remark) {
        this.correction_remark = correction_remark;
    }

    private PermanentAddress permanent_address;
    private CurrentAddress current_address;
    private String reference_no;
    private Integer schemeid;
    private String schemename;
    private String scheme_stage;
    private Integer scheme_stageid;
    private String applied;
    private String applied_for_scheme_on;
    private String docurl;
    private String availed;
    private String rejectedby;
    private String reject_reason;
    private String schemestatus;
    private String reject_remark;
    private String correction_remark;

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    private String createddate;
}
