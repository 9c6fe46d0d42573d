package com.in.nird.model.inspection;

/**
 * One row of the desk checklist (master_desk_list), and the row sent back in desk_master_data_insert.
 * No field has a default, so a row carries only the values set on it.
 */
public class DeskMasterList {
    private String masterId;

    private String created_at;

    private String created_by;

    private String description;

    private String fileRequired;

    private String modified_at;

    private String modified_by;

    private String sub_head;

    private String batch_id;

    private String upload_doc;

    private String tc_id;

    private String inspection_plan_id;

    private String inspection_date;

    private String remarks;

    private String response;

    private String typeOfField;

    private String status;

    private String candidate_id;

    private String not_applicable;

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFileRequired() {
        return fileRequired;
    }

    public void setFileRequired(String fileRequired) {
        this.fileRequired = fileRequired;
    }

    public String getModified_at() {
        return modified_at;
    }

    public void setModified_at(String modified_at) {
        this.modified_at = modified_at;
    }

    public String getModified_by() {
        return modified_by;
    }

    public void setModified_by(String modified_by) {
        this.modified_by = modified_by;
    }

    public String getSub_head() {
        return sub_head;
    }

    public void setSub_head(String sub_head) {
        this.sub_head = sub_head;
    }

    public String getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }

    public String getUpload_doc() {
        return upload_doc;
    }

    public void setUpload_doc(String upload_doc) {
        this.upload_doc = upload_doc;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getTypeOfField() {
        return typeOfField;
    }

    public void setTypeOfField(String typeOfField) {
        this.typeOfField = typeOfField;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCandidate_id(String candidate_id) {
        this.candidate_id = candidate_id;
    }

    public String getNot_applicable() {
        return not_applicable;
    }
}
