/*
 * A flat record for one infrastructure inspection entry. It holds centre, plan and user ids, an
 * inspection date, the sub_head, item_nos, modification_type and sop_standards fields, two sets of
 * remarks, a creation time, a status pair, a file_upload string and a nested AddInfraData. Each
 * field has a plain getter and setter with no checks. With no constructor, every field starts null
 * until something sets it.
 */
package com.in.nird.model.inspection;

public class AddInfrastuctureMainResponse {
    /**
     * Ids, dates and counts are all kept as text, so any numeric or date parsing has to happen
     * outside this class.
     */
    private String tc_id;
    private String inspection_plan_id;
    private String inspection_date;
    private String sub_head;
    private String item_nos;
    private String modification_type;
    private String sop_standards;
    private String centre_incharge_remarks;
    private String inspection_officer_remarks;
    private String user_id;
    private String created_at;
    /**
     * status and status_code are independent strings; setting one leaves the other as it was, so a
     * reader must check each on its own.
     */
    private String status;
    private String status_code;

    /**
     * Null until setData runs, so a chain such as getData().getInspection_infrastructure() needs a
     * null check first.
     */
    private AddInfraData data;

    /**
     * Stored as a String like every other field here, with no validation of its form.
     */
    private String file_upload;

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

    public String getSub_head() {
        return sub_head;
    }

    public void setSub_head(String sub_head) {
        this.sub_head = sub_head;
    }

    public String getItem_nos() {
        return item_nos;
    }

    public void setItem_nos(String item_nos) {
        this.item_nos = item_nos;
    }

    public String getModification_type() {
        return modification_type;
    }

    public void setModification_type(String modification_type) {
        this.modification_type = modification_type;
    }

    public String getSop_standards() {
        return sop_standards;
    }

    public void setSop_standards(String sop_standards) {
        this.sop_standards = sop_standards;
    }

    public String getCentre_incharge_remarks() {
        return centre_incharge_remarks;
    }

    public void setCentre_incharge_remarks(String centre_incharge_remarks) {
        this.centre_incharge_remarks = centre_incharge_remarks;
    }

    public String getInspection_officer_remarks() {
        return inspection_officer_remarks;
    }

    public void setInspection_officer_remarks(String inspection_officer_remarks) {
        this.inspection_officer_remarks = inspection_officer_remarks;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public AddInfraData getData() {
        return data;
    }

    /**
     * Keeps the passed instance itself, not a copy, so later changes made to that AddInfraData are
     * seen through getData.
     */
    public void setData(AddInfraData data) {
        this.data = data;
    }

    public String getFile_upload() {
        return file_upload;
    }

    public void setFile_upload(String file_upload) {
        this.file_upload = file_upload;
    }
}
