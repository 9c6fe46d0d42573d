/*
 * Holds one String named physical_verification. It is built empty or with that value, and read or
 * changed through a getter and setter.
 */
package com.in.nird.model.PvSubmitModels;

public class PvSubmitPostSubResponse {

    private String physical_verification;
    public PvSubmitPostSubResponse(String physical_verification) {
        this.physical_verification = physical_verification;
    }
    public PvSubmitPostSubResponse() {
    }
    public String getPhysical_verification() {
        return physical_verification;
    }
    public void setPhysical_verification(String physical_verification) {
        this.physical_verification = physical_verification;
    }
}
