/*
 * Gson model for one physical verification field: its id, subhead and field numbers, field name,
 * an answer, a pre_populaated value and a month name. Every field carries @Expose and a
 * @SerializedName key equal to its name, and each field has a getter and a setter. The empty
 * constructor leaves all fields null.
 */
package com.in.nird.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhysicalVerificationSubResponse {
    public void setId(String id) {
        this.id = id;
    }

    @SerializedName("id")
    @Expose
    private  String id;
    @SerializedName("field_subhead_no")
    @Expose
    private String field_subhead_no;
    @SerializedName("field_number")
    @Expose
    private String field_number;
    @SerializedName("field_name")
    @Expose
    private String field_name;
    @SerializedName("answer")
    @Expose
    private String answer;

    /**
     * The key keeps the spelling pre_populaated, so the JSON must use exactly that spelling for
     * this value to load.
     */
    @SerializedName("pre_populaated")
    @Expose
    private String pre_populaated;

    @SerializedName("month_name")
    @Expose
    private String month_name;

    /**
     * Fills only the field's identity and month name; answer and pre_populaated stay null until
     * their setters are called.
     */
    public PhysicalVerificationSubResponse(String id, String field_subhead_no, String field_number, String field_name, String month_name) {
        this.id = id;
        this.field_subhead_no = field_subhead_no;
        this.field_number = field_number;
        this.field_name = field_name;
        this.month_name = month_name;
    }

    public PhysicalVerificationSubResponse() {
    }

    public String getId() {
        return id;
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

    public String getPre_populaated() {
        return pre_populaated;
    }

    public void setPre_populaated(String pre_populaated) {
        this.pre_populaated = pre_populaated;
    }

    public String getMonth_name() {
        return month_name;
    }

    public void setMonth_name(String month_name) {
        this.month_name = month_name;
    }
}
