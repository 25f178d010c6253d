/*
 * Wraps one list of option rules, which stays null until setOption_rule is called.
 */
package com.prilato.nha2.Utilties;

import java.util.List;

public class ExternalRule {

    private List<OptionRule> option_rule = null;

    public List<OptionRule> getOption_rule() {
        return option_rule;
    }

    public void setOption_rule(List<OptionRule> option_rule) {
        this.option_rule = option_rule;
    }

}
