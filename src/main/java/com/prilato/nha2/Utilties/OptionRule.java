package com.prilato.nha2.Utilties;

import java.util.List;

/**
 * A rule tied to one option by its guid: whether picking it hides the image button (internal
 * rule), and which questions it hides (external rule).
 */
public class OptionRule {

    private String guid;
    private boolean is_image_show;
    private List<QuesRef> ques_ref;

    public String getGuid() {
        return guid;
    }

    public boolean isIs_image_show() {
        return is_image_show;
    }

    public List<QuesRef> getQues_ref() {
        return ques_ref;
    }
}
