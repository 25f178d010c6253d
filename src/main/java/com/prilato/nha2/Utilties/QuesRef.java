/*
 * Holds one question reference id as a string, with a getter and a setter.
 */
package com.prilato.nha2.Utilties;

public class QuesRef {
    private String ques_ref_id;

    //getters and setters
    public String getQues_ref_id() {
        return ques_ref_id;
    }

    public void setQues_ref_id(String ques_ref_id) {
        this.ques_ref_id = ques_ref_id;
    }
}
