package com.in.nird.model.inspection;

/**
 * Reply of the candidate lists of a batch.
 */
public class CandidateMainResponse {
    private String status;

    private CandidateMainData data;

    public String getStatus() {
        return status;
    }

    public CandidateMainData getData() {
        return data;
    }
}
