/*
 * Holds a flat set of String values for one record covering centre, contact, address, scheme and
 * in-charge details, filled and read only through plain getter and setter pairs. No method
 * validates, converts or links fields, so every value, including the dates and the target, is
 * stored exactly as given and stays null until its setter is called. The object is mutable and has
 * no locking. Whoever builds it must set every needed field before handing it on, and a later
 * setter call simply overwrites the earlier value.
 */
package com.in.nird.model.inspection;

/**
 * Has only the implicit no-argument constructor, so every instance starts with all fields null and
 * is populated purely through setters.
 */
public class InspectionTcDetails {

    private String id;

    private String tc_name;

    private String mobile;

    private String phone_no;

    private String email;

    private String sanction_order;

    private String scheme_name;

    private String pia_name;

    private String inspection_plan_id;

    /**
     * Dates are held as raw text in whatever format the caller supplied, so any comparison or
     * formatting has to parse them first.
     */
    private String inspection_date;

    /**
     * The address is kept as four separate parts with no assembled form, so a display string must
     * be joined by the caller, skipping any part left null.
     */
    private String house_no;

    private String street;

    private String locality;

    private String landmark;

    /**
     * state_name and project_state_name are independent fields. Setting one never updates the
     * other, so code that wants a single state must choose which to read.
     */
    private String state_name;

    private String district_name;

    /**
     * Stored as one combined string; nothing here splits it into parts.
     */
    private String trainer_full_name;

    private String incharge_name;

    private String incharge_mobile;

    private String incharge_email;

    private String tc_type;

    /**
     * Although it reads as a count, the target is a String, so arithmetic needs an explicit parse,
     * and Integer.parseInt throws NumberFormatException on null or empty text.
     */
    private String total_target;

    private String order_date;

    private String project_state_name;

    private String code_alias;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTc_name() {
        return tc_name;
    }

    public void setTc_name(String tc_name) {
        this.tc_name = tc_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSanction_order() {
        return sanction_order;
    }

    public void setSanction_order(String sanction_order) {
        this.sanction_order = sanction_order;
    }

    public String getScheme_name() {
        return scheme_name;
    }

    public void setScheme_name(String scheme_name) {
        this.scheme_name = scheme_name;
    }

    public String getPia_name() {
        return pia_name;
    }

    public void setPia_name(String pia_name) {
        this.pia_name = pia_name;
    }

    public String getInspection_plan_id() {
        return inspection_plan_id;
    }

    public void setInspection_plan_id(String inspection_plan_id) {
        this.inspection_plan_id = inspection_plan_id;
    }

    public String getInspection_date() {
        return inspection_date;
    }

    public void setInspection_date(String inspection_date) {
        this.inspection_date = inspection_date;
    }

    public String getHouse_no() {
        return house_no;
    }

    public void setHouse_no(String house_no) {
        this.house_no = house_no;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getTrainer_full_name() {
        return trainer_full_name;
    }

    public void setTrainer_full_name(String trainer_full_name) {
        this.trainer_full_name = trainer_full_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getIncharge_mobile() {
        return incharge_mobile;
    }

    public void setIncharge_mobile(String incharge_mobile) {
        this.incharge_mobile = incharge_mobile;
    }

    public String getIncharge_email() {
        return incharge_email;
    }

    public void setIncharge_email(String incharge_email) {
        this.incharge_email = incharge_email;
    }

    public String getIncharge_name() {
        return incharge_name;
    }

    public void setIncharge_name(String incharge_name) {
        this.incharge_name = incharge_name;
    }

    public String getTc_type() {
        return tc_type;
    }

    public void setTc_type(String tc_type) {
        this.tc_type = tc_type;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getTotal_target() {
        return total_target;
    }

    public void setTotal_target(String total_target) {
        this.total_target = total_target;
    }

    public String getProject_state_name() {
        return project_state_name;
    }

    public void setProject_state_name(String project_state_name) {
        this.project_state_name = project_state_name;
    }

    public String getCode_alias() {
        return code_alias;
    }

    public void setCode_alias(String code_alias) {
        this.code_alias = code_alias;
    }
}
