/*
 * Holds one item record together with the answer, evidence and identifiers attached to it, read
 * and written only through getter and setter pairs. Two answer fields, response and responce, both
 * start as the text "Select Response", and selected starts false. Every other field starts null,
 * so a fresh object already reports a placeholder answer before anything is set. The response,
 * upload and document fields are independent, and writing one never updates another. Apart from
 * the boolean flag every value is a String, so yes/no and result fields are compared as text by
 * their readers.
 */
package com.in.nird.model.inspection;

public class MasterInspectionDetails {
    private String id;

    private String rf_id;

    private String user_type;

    private String sub_head;

    private String description;

    private String not_applicable;

    private String type_of_field;

    private String file_required;

    private String means_of_verification;

    /**
     * master_table, master_sub_table and tableids are carried as text only; this class never uses
     * them to look anything up.
     */
    private String proof;

    private String master_table;

    private String master_sub_table;

    private String tableids;

    private String status;

    private String created_by;

    private String created_at;

    private String modified_by;

    private String modified_at;

    /**
     * candidate_id, candidate_name and first_name are kept independently and none is derived from
     * another, so the caller must pick which one to display.
     */
    private String candidate_id;

    private String Photo_Id_proofi;

    private String age_proof;

    private String poor_proof;

    private String trainer_id;

    private String parent_consent_form;

    /**
     * The initializer runs for each new instance, so code testing whether a response was given
     * must compare against "Select Response" rather than null.
     */
    private String response= "Select Response";

    private String remarks;

    /**
     * upload_image, upload_doc, view_document and url are separate Strings, and nothing here
     * copies a value from one to another.
     */
    private String upload_image;

    /**
     * This is a primitive boolean, so it can never be null and stays false until setSelected(true)
     * is called.
     */
    private boolean selected;

    private String sanction_order_id;

    /**
     * The tc_id, sanction order, onsite master, plan and batch identifiers are plain text with no
     * cross-check. The object accepts any combination of values.
     */
    private String tc_id;

    private String inspection_onsite_master_id;

    private String inspection_plan_id;

    /**
     * The inspection date is raw text, and parsing it is left to callers.
     */
    private String inspection_date;

    private String batch_id;

    /**
     * A second response field with its own placeholder. setResponse and setResponce each change
     * only their own field, so a value written through one name is not seen through the other.
     */
    private String responce= "Select Response";

    private String upload_doc;

    private String first_name;

    private String as_per_sop;

    private String view_document;

    private String candidate_name;

    /**
     * decision, as_per_sop and desc_inspection_for accept any text, including null; this class
     * enforces no allowed values.
     */
    private String decision;

    private String desc_inspection_for;

    private String ojt_confirmation_doc;

    private String ojt_completion_doc;

    /**
     * The yes/no fields are free text, so "Yes", "yes" and null are three different values to an
     * equals check.
     */
    private String ojt_verification_yes_no;   //ojt_verification

    private String candidate_feedback_yes_no;   //candidate_feedback

    private String external_assessment_result_certificate;   //External Assessment Result Certificate

    /**
     * The result and its certificate are stored apart, so either one can be set without the other.
     */
    private String external_assessment_result;   //External Assessment Result

    private String url;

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

    public String getFile_required() {
        return file_required;
    }

    public void setFile_required(String file_required) {
        this.file_required = file_required;
    }

    public String getType_of_field() {
        return type_of_field;
    }

    public void setType_of_field(String type_of_field) {
        this.type_of_field = type_of_field;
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

    public String getCandidate_id() {
        return candidate_id;
    }

    public void setCandidate_id(String candidate_id) {
        this.candidate_id = candidate_id;
    }

    public String getResponse() {
        return response;
    }

    /**
     * Passing null replaces the placeholder, and a later getResponse then returns null rather than
     * "Select Response".
     */
    public void setResponse(String response) {
        this.response = response;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUpload_image() {
        return upload_image;
    }

    public void setUpload_image(String upload_image) {
        this.upload_image = upload_image;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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

    public String getInspection_onsite_master_id() {
        return inspection_onsite_master_id;
    }

    public void setInspection_onsite_master_id(String inspection_onsite_master_id) {
        this.inspection_onsite_master_id = inspection_onsite_master_id;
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

    public String getTrainer_id() {
        return trainer_id;
    }

    public void setTrainer_id(String trainer_id) {
        this.trainer_id = trainer_id;
    }

    /**
     * Reads only the second placeholder field. On a new instance it returns "Select Response" even
     * if setResponse has already been called.
     */
    public String getResponce() {
        return responce;
    }

    public void setResponce(String responce) {
        this.responce = responce;
    }

    public String getUpload_doc() {
        return upload_doc;
    }

    public void setUpload_doc(String upload_doc) {
        this.upload_doc = upload_doc;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getNot_applicable() {
        return not_applicable;
    }

    public void setNot_applicable(String not_applicable) {
        this.not_applicable = not_applicable;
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

    public String getAs_per_sop() {
        return as_per_sop;
    }

    public void setAs_per_sop(String as_per_sop) {
        this.as_per_sop = as_per_sop;
    }

    public String getView_document() {
        return view_document;
    }

    public void setView_document(String view_document) {
        this.view_document = view_document;
    }

    public String getRf_id() {
        return rf_id;
    }

    public void setRf_id(String rf_id) {
        this.rf_id = rf_id;
    }

    public String getCandidate_name() {
        return candidate_name;
    }

    public void setCandidate_name(String candidate_name) {
        this.candidate_name = candidate_name;
    }

    public String getDecision() {
        return decision;
    }

    public void setDecision(String decision) {
        this.decision = decision;
    }

    public String getDesc_inspection_for() {
        return desc_inspection_for;
    }

    public void setDesc_inspection_for(String desc_inspection_for) {
        this.desc_inspection_for = desc_inspection_for;
    }

    public String getOjt_confirmation_doc() {
        return ojt_confirmation_doc;
    }

    public void setOjt_confirmation_doc(String ojt_confirmation_doc) {
        this.ojt_confirmation_doc = ojt_confirmation_doc;
    }

    public String getOjt_completion_doc() {
        return ojt_completion_doc;
    }

    public void setOjt_completion_doc(String ojt_completion_doc) {
        this.ojt_completion_doc = ojt_completion_doc;
    }

    public String getOjt_verification_yes_no() {
        return ojt_verification_yes_no;
    }

    public void setOjt_verification_yes_no(String ojt_verification_yes_no) {
        this.ojt_verification_yes_no = ojt_verification_yes_no;
    }

    public String getCandidate_feedback_yes_no() {
        return candidate_feedback_yes_no;
    }

    public void setCandidate_feedback_yes_no(String candidate_feedback_yes_no) {
        this.candidate_feedback_yes_no = candidate_feedback_yes_no;
    }

    public String getExternal_assessment_result_certificate() {
        return external_assessment_result_certificate;
    }

    public void setExternal_assessment_result_certificate(String external_assessment_result_certificate) {
        this.external_assessment_result_certificate = external_assessment_result_certificate;
    }

    public String getExternal_assessment_result() {
        return external_assessment_result;
    }

    public void setExternal_assessment_result(String external_assessment_result) {
        this.external_assessment_result = external_assessment_result;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhoto_Id_proofi() {
        return Photo_Id_proofi;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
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
}
