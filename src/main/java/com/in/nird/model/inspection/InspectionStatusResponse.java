package com.in.nird.model.inspection;

/**
 * Reply of POST tc_status and GET inspection_final_submission_v1.
 */
public class InspectionStatusResponse {
    private String status;
    private String data;

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
