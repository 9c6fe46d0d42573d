/*
 * Maps one advisory entry from JSON through Gson, with each field bound to an explicit key by
 * @SerializedName. Because the annotation fixes the key, renaming a Java field such as uploadDoc
 * leaves the wire name upload_doc unchanged, while editing the annotation string changes the key.
 */
package com.in.nird.model.inspection;

import com.google.gson.annotations.SerializedName;

public class AdvisoryList {
    @SerializedName("advisory")
    private String advisory;

    @SerializedName("upload_doc")
    private String uploadDoc;

    @SerializedName("sub_head")
    private String subHead;

    @SerializedName("remarks")
    private String remarks;

    @SerializedName("description")
    private String description;
    /**
     * Unlike the camelCase fields above, user_type keeps the snake_case key as its Java name, and
     * its accessors follow that spelling.
     */
    @SerializedName("user_type")
    private String user_type;

    /**
     * The key is spelled responce and must match the payload exactly; when the key is absent, Gson
     * leaves this field null.
     */
    @SerializedName("responce")
    private String responce;

    public String getUploadDoc() {
        return uploadDoc;
    }

    public void setUploadDoc(String uploadDoc) {
        this.uploadDoc = uploadDoc;
    }

    public String getSubHead() {
        return subHead;
    }

    public void setSubHead(String subHead) {
        this.subHead = subHead;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResponce() {
        return responce;
    }

    public void setResponce(String responce) {
        this.responce = responce;
    }

    public String getAdvisory() {
        return advisory;
    }

    public void setAdvisory(String advisory) {
        this.advisory = advisory;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
