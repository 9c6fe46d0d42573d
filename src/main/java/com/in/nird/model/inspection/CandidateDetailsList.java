/*
 * Holds one candidate row for an inspection: sanction order, centre, plan, date and batch
 * references, plus the candidate's id, name, registration number, batch code and mobile number.
 * All ten values are Strings set together by the constructor and can be changed afterwards through
 * setters, with no checks, formatting or rules across fields. CandidateMainData gathers these rows
 * in its candidate_detsils list.
 */
package com.in.nird.model.inspection;

public class CandidateDetailsList {


    private String sanction_order_id;
    private String tc_id;
    private String inspection_plan_id;
    /**
     * Free text; nothing here parses or validates the date.
     */
    private String inspection_date;
    private String batch_id;
    private String candidate_id;
    private String full_name;
    /**
     * Kept as a String, so any leading zeros or separators are stored exactly as received.
     */
    private String candidate_registration_no;
    private String batch_code;
    /**
     * mobileNo is camelCase while every other field is snake_case; anything keyed on field names
     * has to use this exact spelling.
     */
    private String mobileNo;

    /**
     * Arguments are positional and all String, so order matters: passing full_name and
     * candidate_registration_no the other way round compiles and stores each in the other's field.
     * Any argument may be null.
     */
    public CandidateDetailsList(String sanction_order_id, String tc_id, String inspection_plan_id, String inspection_date, String batch_id, String candidate_id, String full_name, String candidate_registration_no, String batch_code, String mobileNo) {
        this.sanction_order_id = sanction_order_id;
        this.tc_id = tc_id;
        this.inspection_plan_id = inspection_plan_id;
        this.inspection_date = inspection_date;
        this.batch_id = batch_id;
        this.candidate_id = candidate_id;
        this.full_name = full_name;
        this.candidate_registration_no = candidate_registration_no;
        this.batch_code = batch_code;
        this.mobileNo = mobileNo;
    }

    public String getSanction_order_id() {
        return sanction_order_id;
    }

    public void setSanction_order_id(String sanction_order_id) {
        this.sanction_order_id = sanction_order_id;
    }

    public String getTc_id() {
        return tc_id;
    }

    public void setTc_id(String tc_id) {
        this.tc_id = tc_id;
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

    public String getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }

    public String getCandidate_id() {
        return candidate_id;
    }

    public void setCandidate_id(String candidate_id) {
        this.candidate_id = candidate_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getCandidate_registration_no() {
        return candidate_registration_no;
    }

    public void setCandidate_registration_no(String candidate_registration_no) {
        this.candidate_registration_no = candidate_registration_no;
    }

    public String getBatch_code() {
        return batch_code;
    }

    public void setBatch_code(String batch_code) {
        this.batch_code = batch_code;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
