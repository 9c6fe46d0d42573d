/*
 * One entry of CandidateMainData.candidates_list, with three string fields that start null.
 */
package com.in.nird.model.inspection;

public class DeskCandidateMainList {
    private String id;
    private String candidate_name;
    private String mobile;

    /**
     * The accessor names differ from the fields: getCandidateId and setCandidateId work on id, and
     * getCandidateName and setCandidateName work on candidate_name.
     */
    public String getCandidateId() {
        return id;
    }

    public void setCandidateId(String id) {
        this.id = id;
    }

    public String getCandidateName() {
        return candidate_name;
    }

    public void setCandidateName(String candidate_name) {
        this.candidate_name = candidate_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
