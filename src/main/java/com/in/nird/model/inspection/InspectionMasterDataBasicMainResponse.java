package com.in.nird.model.inspection;

/**
 * Body and reply of the inspection master data calls.
 */
public class InspectionMasterDataBasicMainResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
