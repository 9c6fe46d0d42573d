/*
 * The three identifiers can only be set and status and data can only be read, so the request's
 * values are written and the reply's values are read through separate members of one type.
 */
package com.in.nird.model.inspection;

/**
 * Body and reply of POST select_inspection_training_centre.
 */
public class InspectionTCResponse {
    private String tc_id;
    private String user_id;
    private String inspection_plan_id;
    private String status;
    private InspectionTcData data;

    public void setTc_id(String tc_id) {
        this.tc_id = tc_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setInspection_plan_id(String inspection_plan_id) {
        this.inspection_plan_id = inspection_plan_id;
    }

    public String getStatus() {
        return status;
    }

    public InspectionTcData getData() {
        return data;
    }
}
