/*
 * Plain holder for one question's rule values: four int limits, two string flags and a list of
 * option rules, all set and read through accessors.
 */
package com.prilato.nha2.Utilties;

import java.util.List;

public class InternalRule {

    /**
     * Every int limit defaults to 0 when never set, so a stored 0 cannot be told apart from a
     * missing value.
     */
    private int max_number_of_char_allow;
    private int min_limit_number;
    private int max_limit_number;
    private int capture_number_of_image;
    /**
     * Both capture flags are kept as strings rather than booleans, so callers compare the text and
     * get null when unset.
     */
    private String is_nc_capture;
    private String is_image_capture;
    /**
     * Stays null until set, so a rule with no options reads back as null rather than an empty
     * list.
     */
    private List<OptionRule> option_rule = null;

    public int getMax_number_of_char_allow() {
        return max_number_of_char_allow;
    }

    public void setMax_number_of_char_allow(int max_number_of_char_allow) {
        this.max_number_of_char_allow = max_number_of_char_allow;
    }

    public int getMin_limit_number() {
        return min_limit_number;
    }

    public void setMin_limit_number(int min_limit_number) {
        this.min_limit_number = min_limit_number;
    }

    public int getMax_limit_number() {
        return max_limit_number;
    }

    public void setMax_limit_number(int max_limit_number) {
        this.max_limit_number = max_limit_number;
    }

    public int getCapture_number_of_image() {
        return capture_number_of_image;
    }

    public void setCapture_number_of_image(int capture_number_of_image) {
        this.capture_number_of_image = capture_number_of_image;
    }

    public String getIs_nc_capture() {
        return is_nc_capture;
    }

    public void setIs_nc_capture(String is_nc_capture) {
        this.is_nc_capture = is_nc_capture;
    }

    public String getIs_image_capture() {
        return is_image_capture;
    }

    public void setIs_image_capture(String is_image_capture) {
        this.is_image_capture = is_image_capture;
    }

    public List<OptionRule> getOption_rule() {
        return option_rule;
    }

    public void setOption_rule(List<OptionRule> option_rule) {
        this.option_rule = option_rule;
    }
}
