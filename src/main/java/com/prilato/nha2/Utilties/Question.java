/*
 * Holds one question's data: identity, text, type, order, answer, remarks, rules, options,
 * captured images and flags. Parser reads these fields to build typed question objects, choosing
 * the class from ques_type, mapping is_mandatory to 1 or 0, and copying the option list. Instances
 * order themselves by ques_order through compareTo.
 */
package com.prilato.nha2.Utilties;

import com.prilato.nha2.Questions.CapturedImages;

import java.util.ArrayList;
import java.util.List;

public class Question implements Comparable<Question>{

    private int ques_id;

    private String ques_source_id;

    private String ques_group_name;

    private int ques_group_id;

    private String ques_text;

    /**
     * Boxed, so it can be null; compareTo gives a null here a special result.
     */
    private Long ques_order;

    private String ques_help_text;

    /**
     * Parser matches this against exact strings such as "Single Choice" or "Text"; any other
     * value, including a different letter case, yields no typed question there.
     */
    private String ques_type;

    private String description;

    /**
     * Primitive, so it reads false when never set.
     */
    private boolean is_mandatory;

    private String keyword;

    private String ques_ans;

    private String ques_nc_remark;

    private String ques_remark;

    private String ques_image_url;

    private String ques_serial_tag_no;

    private InternalRule internal_rule;

    private ExternalRule external_rule;

    /**
     * Null until set; Parser reads its size for choice questions, so those need a list.
     */
    private List<Option> option;

    /**
     * Starts as an empty list, so getImageList returns non-null unless setImageList was given
     * null.
     */
    private ArrayList<CapturedImages> imageList = new ArrayList<>();

    /**
     * Separate from ques_remark; Parser passes both to the same remark setter, with this one
     * passed last.
     */
    private String remark;
    /**
     * Public as well as reachable through isDisabled and setDisabled, so it can be changed either
     * way.
     */
    public boolean isDisabled;

    private String lat_log;

    /**
     * Boxed Boolean, so it can be null as well as true or false; a caller unboxing it must allow
     * for null.
     */
    private Boolean isnc;

    public Boolean getIsnc() {
        return isnc;
    }

    public void setIsnc(Boolean isnc) {
        this.isnc = isnc;
    }

    //getters and setters
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public String getQues_remark() {
        return ques_remark;
    }

    public void setQues_remark(String ques_remark) {
        this.ques_remark = ques_remark;
    }

    public String getLat_log() {
        return lat_log;
    }

    public void setLat_log(String lat_log) {
        this.lat_log = lat_log;
    }

    public int getQues_id() {
        return ques_id;
    }

    public void setQues_id(int ques_id) {
        this.ques_id = ques_id;
    }

    public String getQues_source_id() {
        return ques_source_id;
    }

    public void setQues_source_id(String ques_source_id) {
        this.ques_source_id = ques_source_id;
    }

    public String getQues_text() {
        return ques_text;
    }

    public void setQues_text(String ques_text) {
        this.ques_text = ques_text;
    }

    public Long getQues_order() {
        return ques_order;
    }

    public void setQues_order(Long ques_order) {
        this.ques_order = ques_order;
    }

    public String getQues_help_text() {
        return ques_help_text;
    }

    public void setQues_help_text(String ques_help_text) {
        this.ques_help_text = ques_help_text;
    }

    public String getQues_type() {
        return ques_type;
    }

    public void setQues_type(String ques_type) {
        this.ques_type = ques_type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isIs_mandatory() {
        return is_mandatory;
    }

    public void setIs_mandatory(boolean is_mandatory) {
        this.is_mandatory = is_mandatory;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getQues_ans() {
        return ques_ans;
    }

    public void setQues_ans(String ques_ans) {
        this.ques_ans = ques_ans;
    }

    public String getQues_nc_remark() {
        return ques_nc_remark;
    }

    public void setQues_nc_remark(String ques_nc_remark) {
        this.ques_nc_remark = ques_nc_remark;
    }

    public String getQues_image_url() {
        return ques_image_url;
    }

    public void setQues_image_url(String ques_image_url) {
        this.ques_image_url = ques_image_url;
    }

    public List<Option> getOption() {
        return option;
    }

    public void setOption(List<Option> option) {
        this.option = option;
    }

    public InternalRule getInternal_rule() {
        return internal_rule;
    }

    public void setInternal_rule(InternalRule internal_rule) {
        this.internal_rule = internal_rule;
    }

    public ExternalRule getExternal_rule() {
        return external_rule;
    }

    public void setExternal_rule(ExternalRule external_rule) {
        this.external_rule = external_rule;
    }

    /**
     * Orders by ques_order, ascending. When this question's order is null the result is 0, so it
     * counts as equal to any other question. Otherwise Long.compareTo is used, which throws
     * NullPointerException if the other question's order is null. Orders 2 and 5 give a negative
     * result, so 2 sorts first.
     */
    @Override
    public int compareTo(Question obj) {
        if (this.ques_order == null) {
            return 0;
        }
        return this.ques_order.compareTo(obj.getQues_order());
    }

    public ArrayList<CapturedImages> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<CapturedImages> imageList) {
        this.imageList = imageList;
    }

    public int getQues_group_id() {
        return ques_group_id;
    }

    public void setQues_group_id(int ques_group_id) {
        this.ques_group_id = ques_group_id;
    }

    public String getQues_group_name() {
        return ques_group_name;
    }

    public void setQues_group_name(String ques_group_name) {
        this.ques_group_name = ques_group_name;
    }

    public String getQues_serial_tag_no() {
        return ques_serial_tag_no;
    }

    public void setQues_serial_tag_no(String ques_serial_tag_no) {
        this.ques_serial_tag_no = ques_serial_tag_no;
    }
}
