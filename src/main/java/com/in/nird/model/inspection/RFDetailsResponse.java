/*
 * Carries the id, name, residential name, residential type and status of one record as Strings
 * through plain getters and setters, each null until set.
 */
package com.in.nird.model.inspection;

public class RFDetailsResponse {

    private String rf_id;

    private String name;

    private String residential_name;

    private String residential_type;

    /**
     * rf_status is free text, and no fixed set of values is checked here, so callers compare it as
     * a string.
     */
    private String rf_status;

    public String getRf_status() {
        return rf_status;
    }

    public void setRf_status(String rf_status) {
        this.rf_status = rf_status;
    }

    public String getRf_id() {
        return rf_id;
    }

    public void setRf_id(String rf_id) {
        this.rf_id = rf_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResidential_name() {
        return residential_name;
    }

    public void setResidential_name(String residential_name) {
        this.residential_name = residential_name;
    }

    public String getResidential_type() {
        return residential_type;
    }

    public void setResidential_type(String residential_type) {
        this.residential_type = residential_type;
    }
}
