/*
 * Holds an id, type and name for one residential entry as three independent Strings, each null
 * until its setter runs; no method validates or combines them.
 */
package com.in.nird.model.inspection;

public class ResidentialFacilityList {

    private String id;

    private String residential_type;

    private String residential_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResidential_type() {
        return residential_type;
    }

    public void setResidential_type(String residential_type) {
        this.residential_type = residential_type;
    }

    public String getResidential_name() {
        return residential_name;
    }

    public void setResidential_name(String residential_name) {
        this.residential_name = residential_name;
    }
}
