/*
 * Maps one record to and from JSON through Gson, with most fields pinned to explicit key names by
 * @SerializedName and a few extra fields for the response, upload, remarks and ids stored with it.
 * Every value is a String and stays null when its key is absent from parsed JSON, because Gson
 * leaves unmatched fields at their defaults. Getters and setters are plain pass-throughs, so any
 * meaning in values such as status or not_applicable is decided by the code that reads them.
 */
package com.in.nird.model.inspection;

import com.google.gson.annotations.SerializedName;

public class MasterAddData {
    @SerializedName("id")
    private String id;

    @SerializedName("user_type")
    private String user_type;

    @SerializedName("sub_head")
    private String sub_head;

    @SerializedName("description")
    private String description;

    /**
     * Flags such as not_applicable and file_required are Strings rather than booleans, so callers
     * compare text, and a missing key reads as null rather than false.
     */
    @SerializedName("not_applicable")
    private String not_applicable;

    @SerializedName("type_of_field")
    private String type_of_field;

    @SerializedName("file_required")
    private String file_required;

    @SerializedName("means_of_verification")
    private String means_of_verification;

    @SerializedName("proof")
    private String proof;

    @SerializedName("master_table")
    private String master_table;

    @SerializedName("master_sub_table")
    private String master_sub_table;

    @SerializedName("tableids")
    private String tableids;

    @SerializedName("status")
    private String status;

    @SerializedName("created_by")
    private String created_by;

    /**
     * Audit timestamps are kept as the received text with no parsing.
     */
    @SerializedName("created_at")
    private String created_at;

    @SerializedName("modified_by")
    private String modified_by;

    @SerializedName("modified_at")
    private String modified_at;

    /**
     * The key keeps its exact capitalisation and spelling. Gson matches names case-sensitively, so
     * a payload using a different case for this key would leave the field null.
     */
    @SerializedName("Photo_Id_proofi")
    private String Photo_Id_proofi;

    @SerializedName("age_proof")
    private String age_proof;

    @SerializedName("poor_proof")
    private String poor_proof;

    @SerializedName("parent_consent_form")
    private String parent_consent_form;

    private String response;

    private String upload_img;

    private String batch_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getSub_head() {
        return sub_head;
    }

    public void setSub_head(String sub_head) {
        this.sub_head = sub_head;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNot_applicable() {
        return not_applicable;
    }

    public void setNot_applicable(String not_applicable) {
        this.not_applicable = not_applicable;
    }

    public String getType_of_field() {
        return type_of_field;
    }

    public void setType_of_field(String type_of_field) {
        this.type_of_field = type_of_field;
    }

    public String getFile_required() {
        return file_required;
    }

    public void setFile_required(String file_required) {
        this.file_required = file_required;
    }

    public String getMeans_of_verification() {
        return means_of_verification;
    }

    public void setMeans_of_verification(String means_of_verification) {
        this.means_of_verification = means_of_verification;
    }

    public String getProof() {
        return proof;
    }

    public void setProof(String proof) {
        this.proof = proof;
    }

    public String getMaster_table() {
        return master_table;
    }

    public void setMaster_table(String master_table) {
        this.master_table = master_table;
    }

    public String getMaster_sub_table() {
        return master_sub_table;
    }

    public void setMaster_sub_table(String master_sub_table) {
        this.master_sub_table = master_sub_table;
    }

    public String getTableids() {
        return tableids;
    }

    public void setTableids(String tableids) {
        this.tableids = tableids;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getModified_by() {
        return modified_by;
    }

    public void setModified_by(String modified_by) {
        this.modified_by = modified_by;
    }

    public String getModified_at() {
        return modified_at;
    }

    public void setModified_at(String modified_at) {
        this.modified_at = modified_at;
    }

    public String getPhoto_Id_proofi() {
        return Photo_Id_proofi;
    }

    /**
     * The parameter name differs from the field, so the plain assignment needs no this qualifier.
     */
    public void setPhoto_Id_proofi(String photoIdProofi) {
        Photo_Id_proofi = photoIdProofi;
    }

    public String getAge_proof() {
        return age_proof;
    }

    public void setAge_proof(String age_proof) {
        this.age_proof = age_proof;
    }

    public String getPoor_proof() {
        return poor_proof;
    }

    public void setPoor_proof(String poor_proof) {
        this.poor_proof = poor_proof;
    }

    public String getParent_consent_form() {
        return parent_consent_form;
    }

    public void setParent_consent_form(String parent_consent_form) {
        this.parent_consent_form = parent_consent_form;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getUpload_img() {
        return upload_img;
    }

    public void setUpload_img(String upload_img) {
        this.upload_img = upload_img;
    }

    public String getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }

    /**
     * Declared below the accessors but handled like the other unannotated fields; its position in
     * the class has no effect on which JSON key it reads.
     */
    private String remarks;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Handled the same way as remarks: with no annotation, renaming this field also renames its
     * JSON key under the naming policy.
     */
    private String candidate_id;

    public String getCandidate_id() {
        return candidate_id;
    }

    public void setCandidate_id(String candidate_id) {
        this.candidate_id = candidate_id;
    }
}
