/*
 * Holds one stored infrastructure inspection entry. It has the same sub_head, item_nos,
 * modification_type, sop_standards and remarks fields as AddInfrastuctureMainResponse, plus a
 * record id, a sanction order, audit fields and an upload_file string. All seventeen values are
 * Strings passed positionally to a single constructor and kept as given, and setters can change
 * any of them later. No field is validated or checked against another, so for example modified_at
 * may hold an earlier time than created_at without complaint.
 */
package com.in.nird.model.inspection;

public class InfraStructureDisplayList {
    /**
     * id is distinct from tc_id and inspection_plan_id, and nothing here relates them.
     */
    private String id;
    private String sanction_order_id;
    private String tc_id;
    private String inspection_plan_id;
    private String inspection_date;
    private String sub_head;
    /**
     * Text, so whatever the sender supplies is stored exactly as written.
     */
    private String item_nos;
    private String modification_type;
    private String sop_standards;
    private String centre_incharge_remarks;
    private String inspection_officer_remarks;
    /**
     * A free string; this class enforces no set of allowed values.
     */
    private String status;
    /**
     * created_by/created_at and modified_by/modified_at are two independent pairs. The setters
     * never update one from the other, and nothing stamps modified_at automatically.
     */
    private String created_by;
    private String created_at;
    private String modified_by;
    private String modified_at;
    /**
     * Named upload_file here but file_upload in AddInfrastuctureMainResponse, so code that copies
     * between the two must map the names by hand.
     */
    private String upload_file;

    /**
     * With seventeen String parameters in a row, order is the only guard. The arguments run id,
     * sanction_order_id, tc_id, inspection_plan_id and inspection_date, then sub_head through
     * inspection_officer_remarks, then status, the four audit fields, and upload_file last.
     * Passing them shifted by one still compiles and stores every later value in the wrong field.
     */
    public InfraStructureDisplayList(String id, String sanction_order_id, String tc_id, String inspection_plan_id, String inspection_date, String sub_head, String item_nos, String modification_type, String sop_standards, String centre_incharge_remarks, String inspection_officer_remarks, String status, String created_by, String created_at, String modified_by, String modified_at, String upload_file) {
        this.id = id;
        this.sanction_order_id = sanction_order_id;
        this.tc_id = tc_id;
        this.inspection_plan_id = inspection_plan_id;
        this.inspection_date = inspection_date;
        this.sub_head = sub_head;
        this.item_nos = item_nos;
        this.modification_type = modification_type;
        this.sop_standards = sop_standards;
        this.centre_incharge_remarks = centre_incharge_remarks;
        this.inspection_officer_remarks = inspection_officer_remarks;
        this.status = status;
        this.created_by = created_by;
        this.created_at = created_at;
        this.modified_by = modified_by;
        this.modified_at = modified_at;
        this.upload_file = upload_file;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getUpload_file() {
        return upload_file;
    }

    public void setUpload_file(String upload_file) {
        this.upload_file = upload_file;
    }
}
