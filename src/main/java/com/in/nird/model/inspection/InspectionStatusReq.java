/*
 * Carries a plan id, a centre id, a user id, a tc_status string and two free-text fields, remarks
 * and reason, each with a plain getter and setter. With no constructor, every field starts null
 * until it is set.
 */
package com.in.nird.model.inspection;

public class InspectionStatusReq {
    private String inspection_plan_id;
    private String remarks;
    private String user_id;
    private String reason;
    /**
     * An unchecked string; this class enforces no allowed values and does not require reason or
     * remarks for any status.
     */
    private String tc_status;
    private String tc_id;

    public String getTc_id() {
        return tc_id;
    }

    public void setTc_id(String tc_id) {
        this.tc_id = tc_id;
    }

    public String getTc_status() {
        return tc_status;
    }

    public void setTc_status(String tc_status) {
        this.tc_status = tc_status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getInspection_plan_id() {
        return inspection_plan_id;
    }

    public void setInspection_plan_id(String inspection_plan_id) {
        this.inspection_plan_id = inspection_plan_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
