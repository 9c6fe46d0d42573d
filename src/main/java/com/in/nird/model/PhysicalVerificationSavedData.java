/*
 * Gson model for one saved physical verification entry. It holds the field's id, subhead number,
 * field number and name, plus the response, the candidate's first and last name, availability,
 * remarks, decision, video upload value and device type. Every value is a String, so numbers and
 * flags arrive as text and any parsing is left to the caller. Each @SerializedName key matches the
 * Java field name, so renaming a field leaves the wire format unchanged. Unlike
 * PhysicalVerificationSubResponse, no field here carries @Expose.
 */
package com.in.nird.model;

import com.google.gson.annotations.SerializedName;

public class PhysicalVerificationSavedData {
    /**
     * The key string must match the JSON exactly; changing it breaks both parsing and
     * serialization of this field.
     */
    @SerializedName("id")
    private  String id;
    @SerializedName("field_subhead_no")
    private String field_subhead_no;
    @SerializedName("field_number")
    private String field_number;
    @SerializedName("field_name")
    private String field_name;
    /**
     * The key here is response, while PhysicalVerificationSubResponse uses answer, so JSON shaped
     * for one model will not fill this field of the other.
     */
    @SerializedName("response")
    private String response;
    @SerializedName("first_name")
    private String first_name;
    @SerializedName("last_name")
    private String last_name;
    /**
     * Availability is kept as text rather than a boolean, so whatever value the JSON holds is
     * stored as it is.
     */
    @SerializedName("candidate_available")
    private  String candidate_available;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("decision")
    private String decision;
    @SerializedName("video_upload")
    private String video_upload;
    @SerializedName("device_type")
    private String device_type;

    /**
     * Takes all twelve values positionally, in the same order as the fields. Since every parameter
     * is a String, swapping two arguments still compiles, so callers must keep this order.
     */
    public PhysicalVerificationSavedData(String id, String field_subhead_no, String field_number, String field_name, String response, String first_name, String last_name, String candidate_available, String remarks, String decision,String video_upload, String device_type) {
        this.id = id;
        this.field_subhead_no = field_subhead_no;
        this.field_number = field_number;
        this.field_name = field_name;
        this.response = response;
        this.first_name = first_name;
        this.last_name = last_name;
        this.candidate_available = candidate_available;
        this.remarks = remarks;
        this.decision = decision;
        this.video_upload = video_upload;
        this.device_type = device_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getField_subhead_no() {
        return field_subhead_no;
    }

    public void setField_subhead_no(String field_subhead_no) {
        this.field_subhead_no = field_subhead_no;
    }

    public String getField_number() {
        return field_number;
    }

    public void setField_number(String field_number) {
        this.field_number = field_number;
    }

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getCandidate_available() {
        return candidate_available;
    }

    public void setCandidate_available(String candidate_available) {
        this.candidate_available = candidate_available;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDecision() {
        return decision;
    }

    public void setDecision(String decision) {
        this.decision = decision;
    }

    public String getVideo_upload() {
        return video_upload;
    }

    public void setVideo_upload(String video_upload) {
        this.video_upload = video_upload;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }
}
