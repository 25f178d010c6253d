/*
 * Carries a nodal officer action as five public fields: action type, vendor id and scheme id as
 * boxed integers, and a reference number and remark as strings. Each field has a plain getter and
 * setter.
 */
package com.prilato.nha2.model.nodal.vendor_list;

public class NodalOfficerActionRequest {
    /**
     * Boxed so that unset values stay null; unboxing a null one to int throws
     * NullPointerException.
     */
    public Integer action_type;
    public Integer vendor_id;
    public Integer scheme_id;
    public String reference_no;
    public String remark;

    public Integer getVendor_id() {
        return vendor_id;
    }

    public void setVendor_id(Integer vendor_id) {
        this.vendor_id = vendor_id;
    }

    public Integer getScheme_id() {
        return scheme_id;
    }

    public void setScheme_id(Integer scheme_id) {
        this.scheme_id = scheme_id;
    }

    public Integer getAction_type() {
        return action_type;
    }

    public void setAction_type(Integer action_type) {
        this.action_type = action_type;
    }

    public String getReference_no() {
        return reference_no;
    }

    public void setReference_no(String reference_no) {
        this.reference_no = reference_no;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
