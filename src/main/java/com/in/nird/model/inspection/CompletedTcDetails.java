/*
 * Describes one completed centre inspection: plan and centre ids, tc_name and pia_name, the
 * assigned and end dates, the state name and the sanction order. With no constructor, every field
 * starts null and is filled only through the setters. Dates are plain strings, so any ordering or
 * comparison by date must parse them first.
 */
package com.in.nird.model.inspection;

public class CompletedTcDetails {

    private String inspection_plan_id;
    private String tc_id;
    private String tc_name;
    private String pia_name;
    /**
     * inspection_assiged_date and inspection_end_date are separate strings, and nothing checks
     * that the end date comes after the assigned date.
     */
    private String inspection_assiged_date;
    private String inspection_end_date;
    private String state_name;
    /**
     * A separate key from the sanction_order_id used by CandidateDetailsList and
     * InfraStructureDisplayList; the two names are not interchangeable.
     */
    private String sanction_order;

    public String getInspection_plan_id() {
        return inspection_plan_id;
    }

    public void setInspection_plan_id(String inspection_plan_id) {
        this.inspection_plan_id = inspection_plan_id;
    }

    public String getTc_id() {
        return tc_id;
    }

    public void setTc_id(String tc_id) {
        this.tc_id = tc_id;
    }

    public String getTc_name() {
        return tc_name;
    }

    public void setTc_name(String tc_name) {
        this.tc_name = tc_name;
    }

    public String getPia_name() {
        return pia_name;
    }

    public void setPia_name(String pia_name) {
        this.pia_name = pia_name;
    }

    public String getInspection_assiged_date() {
        return inspection_assiged_date;
    }

    public void setInspection_assiged_date(String inspection_assiged_date) {
        this.inspection_assiged_date = inspection_assiged_date;
    }

    public String getInspection_end_date() {
        return inspection_end_date;
    }

    public void setInspection_end_date(String inspection_end_date) {
        this.inspection_end_date = inspection_end_date;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getSanction_order() {
        return sanction_order;
    }

    public void setSanction_order(String sanction_order) {
        this.sanction_order = sanction_order;
    }
}
