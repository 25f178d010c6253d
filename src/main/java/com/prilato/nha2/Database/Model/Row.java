/*
 * Plain data holder for one assessment entry. It carries ids, two date strings, the user and stage
 * it belongs to, a status and a list of Header1 items to show. All fields are private and change
 * only through the getters and setters; nothing here maps to the database table above.
 */
package com.prilato.nha2.Database.Model;

import java.util.List;

public class Row {

    /**
     * The boxed Integer fields stay null until set, unlike status, which defaults to 0.
     */
    private Integer pkid;
    private Integer assessment_id;
    /**
     * Both date fields are plain strings; nothing here parses or checks their format.
     */
    private String assessment_date;
    private String assessment_date_str;
    private Integer oa_userid;
    private String oa_username;
    private Integer stage_id;
    private String stage;
    private int status;
    /**
     * Null until setShowitem is called. The getter returns the stored list itself, so changes to
     * it show up here.
     */
    private List<Header1> showitem;

    public int getStatus() {
        return status;
    }

    public List<Header1> getShowitem() {
        return showitem;
    }

    public void setShowitem(List<Header1> showitem) {
        this.showitem = showitem;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getPkid() {
        return pkid;
    }

    public void setPkid(Integer pkid) {
        this.pkid = pkid;
    }

    public Integer getAssessment_id() {
        return assessment_id;
    }

    public void setAssessment_id(Integer assessment_id) {
        this.assessment_id = assessment_id;
    }

    public String getAssessment_date() {
        return assessment_date;
    }

    public void setAssessment_date(String assessment_date) {
        this.assessment_date = assessment_date;
    }

    public String getAssessment_date_str() {
        return assessment_date_str;
    }

    public void setAssessment_date_str(String assessment_date_str) {
        this.assessment_date_str = assessment_date_str;
    }

    public Integer getOa_userid() {
        return oa_userid;
    }

    public void setOa_userid(Integer oa_userid) {
        this.oa_userid = oa_userid;
    }

    public String getOa_username() {
        return oa_username;
    }

    public void setOa_username(String oa_username) {
        this.oa_username = oa_username;
    }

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
}
