/*
 * Carries one scheme's id and name together with the counts no_of_elegible and no_of_applied, all
 * as boxed values that may be null. The accessors use camel case while the fields keep
 * underscores.
 */
package com.prilato.nha2.model.nodal;

public class SchemelistForNodal {

    private Integer scheme_id;
    private String scheme_name;

    /**
     * The only constructor sets all four fields at once, so code building an instance passes every
     * value, though any of them may be null.
     */
    public SchemelistForNodal(Integer scheme_id, String scheme_name, Integer no_of_elegible, Integer no_of_applied) {
        this.scheme_id = scheme_id;
        this.scheme_name = scheme_name;
        this.no_of_elegible = no_of_elegible;
        this.no_of_applied = no_of_applied;
    }

    private Integer no_of_elegible;
    private Integer no_of_applied;

    public Integer getSchemeId() {
        return scheme_id;
    }

    public void setSchemeId(Integer scheme_id) {
        this.scheme_id = scheme_id;
    }

    public String getSchemeName() {
        return scheme_name;
    }

    public void setSchemeName(String schemename) {
        this.scheme_name = schemename;
    }

    public Integer getNoOfElegible() {
        return no_of_elegible;
    }

    public void setNoOfElegible(Integer no_of_elegible) {
        this.no_of_elegible = no_of_elegible;
    }

    public Integer getNoOfApplied() {
        return no_of_applied;
    }

    public void setNoOfApplied(Integer no_of_applied) {
        this.no_of_applied = no_of_applied;
    }



}
