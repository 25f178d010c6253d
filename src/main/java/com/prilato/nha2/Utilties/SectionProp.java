package com.prilato.nha2.Utilties;

/**
 * What the section list shows of one section: its id, name and status, tagged with the pk id.
 */
public class SectionProp {

    private int pkId;
    private int section_id;
    private String section_name;
    private int status;

    public int getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public int getSection_id() {
        return section_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
