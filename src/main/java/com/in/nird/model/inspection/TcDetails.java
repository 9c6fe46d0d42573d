/*
 * Carries one training centre's identifying and status strings together with its coordinates, all
 * stored and returned unchanged by paired accessors with no validation or conversion.
 */
package com.in.nird.model.inspection;

public class TcDetails {

    private String tc_id;
    private String tc_name;
    private String state_name;
    private String pia_name;
    private String sanction_order;
    /**
     * No constructor sets any field here, so inspection_id and every other field start null until
     * their setters run.
     */
    private String inspection_id;
    private String submit_status;
    /**
     * This field is capitalised unlike the others, so anything that maps by field name sees the
     * name Longitude, not longitude.
     */
    private String Longitude;
    private String latitude;

    public String getInspection_id() {
        return inspection_id;
    }

    public void setInspection_id(String inspection_id) {
        this.inspection_id = inspection_id;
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

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getPia_name() {
        return pia_name;
    }

    public void setPia_name(String pia_name) {
        this.pia_name = pia_name;
    }

    public String getSanction_order() {
        return sanction_order;
    }

    public void setSanction_order(String sanction_order) {
        this.sanction_order = sanction_order;
    }

    public String getSubmit_status() {
        return submit_status;
    }

    public void setSubmit_status(String submit_status) {
        this.submit_status = submit_status;
    }

    /**
     * The coordinate accessors are not named after their fields, so tools that derive property
     * names from getters see tcLatitude and tcLongitude, not latitude and Longitude.
     */
    public String getTcLatitude() {
        return latitude;
    }

    public void setTcLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getTcLongitude() {
        return Longitude;
    }

    public void setTcLongitude(String tcLongitude) {
        Longitude = tcLongitude;
    }
}
