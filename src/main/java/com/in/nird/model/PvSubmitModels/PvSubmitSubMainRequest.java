/*
 * Carries one answered field for submission: id, subhead number, field number and name, plus the
 * answer, remarks, decision and video upload value, all as Strings. There are no Gson annotations,
 * so any JSON made from this class by Gson uses the Java field names as keys.
 */
package com.in.nird.model.PvSubmitModels;

public class PvSubmitSubMainRequest {
    private  String id;

    private String field_subhead_no;

    private String field_number;

    private String field_name;

    private String answer;

    private String remarks;

    private String decision;

    private String video_upload;
    /**
     * Takes eight Strings positionally, in field order. Because all share one type, a swapped pair
     * still compiles, so callers must match this order exactly.
     */
    public PvSubmitSubMainRequest(String id, String field_subhead_no, String field_number, String field_name, String answer, String remarks, String decision, String video_upload) {
        this.id = id;
        this.field_subhead_no = field_subhead_no;
        this.field_number = field_number;
        this.field_name = field_name;
        this.answer = answer;
        this.remarks = remarks;
        this.decision = decision;
        this.video_upload = video_upload;
    }

    /**
     * Leaves every field null, so the fields can be filled one at a time through the setters.
     */
    public PvSubmitSubMainRequest() {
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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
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

}
