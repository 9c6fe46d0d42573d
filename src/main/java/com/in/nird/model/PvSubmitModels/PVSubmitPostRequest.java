/*
 * Write-only body with setters for status, status_code, position and the PvSubmitPostData payload.
 * Any setter left uncalled leaves its field null.
 */
package com.in.nird.model.PvSubmitModels;

/**
 * Body of POST physical_verification.
 */
public class PVSubmitPostRequest {
    private String status;
    private String status_code;
    /**
     * Coordinates are text, so numbers are converted before they are set.
     */
    private String latitude;
    private String longitude;
    private PvSubmitPostData data;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setData(PvSubmitPostData data) {
        this.data = data;
    }
}
