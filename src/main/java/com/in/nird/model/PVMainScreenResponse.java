/*
 * Pairs the reply's status text with its PVMainScreenData. Either is null when not filled.
 */
package com.in.nird.model;

/**
 * Reply of GET physical_verification_candidates_list.
 */
public class PVMainScreenResponse {
    private String status;
    private PVMainScreenData data;

    public String getStatus() {
        return status;
    }

    public PVMainScreenData getData() {
        return data;
    }
}
