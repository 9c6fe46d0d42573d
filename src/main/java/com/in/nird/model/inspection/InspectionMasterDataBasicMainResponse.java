/*
 * Carries a status, a status code and a MasterData payload, each with a getter and a setter, so
 * one type serves both as body and as reply; status and status_code are separate strings and
 * nothing ties them together.
 */
package com.in.nird.model.inspection;

/**
 * Body and reply of the inspection master data calls.
 */
public class InspectionMasterDataBasicMainResponse {
    private String status;

    private String status_code;

    private MasterData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public MasterData getData() {
        return data;
    }

    public void setData(MasterData data) {
        this.data = data;
    }
}
