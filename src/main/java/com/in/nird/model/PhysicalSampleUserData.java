package com.in.nird.model;

/**
 * Names the candidate, the sample and the officer of a physical verification submission.
 */
public class PhysicalSampleUserData {
    private String cand_id;
    private String sample_id;
    private String user_id;

    public void setCand_id(String cand_id) {
        this.cand_id = cand_id;
    }

    public void setSample_id(String sample_id) {
        this.sample_id = sample_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
