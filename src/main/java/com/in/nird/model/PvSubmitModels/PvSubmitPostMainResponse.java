/*
 * Read-only pairing of the reply's status text with its PvSubmitPostSubResponse. Both stay null
 * until filled.
 */
package com.in.nird.model.PvSubmitModels;

/**
 * Reply of POST physical_verification.
 */
public class PvSubmitPostMainResponse {
    private String status;
    private PvSubmitPostSubResponse data;

    public String getStatus() {
        return status;
    }

    public PvSubmitPostSubResponse getData() {
        return data;
    }
}
