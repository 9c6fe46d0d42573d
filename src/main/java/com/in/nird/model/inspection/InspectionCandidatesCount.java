package com.in.nird.model.inspection;

/**
 * Reply of the ongoing and completed counts of a training centre.
 */
public class InspectionCandidatesCount {
    private String status;

    private CountData data;

    public String getStatus() {
        return status;
    }

    public CountData getData() {
        return data;
    }
}
