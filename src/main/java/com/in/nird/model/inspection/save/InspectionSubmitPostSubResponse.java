/*
 * Carries a single inspection_masterdata value as a plain String, stored and returned exactly as
 * given.
 */
package com.in.nird.model.inspection.save;

public class InspectionSubmitPostSubResponse {

    private String inspection_masterdata;

    public String getInspection_masterdata() {
        return inspection_masterdata;
    }

    public void setInspection_masterdata(String inspection_masterdata) {
        this.inspection_masterdata = inspection_masterdata;
    }
}
