/*
 * Pairs the reply's status text with its PersonData, read through getters only.
 */
package com.in.nird.model;

/**
 * Reply of GET nearest_sample.
 */
public class CandidateLocationResponse {
    private String status;
    private PersonData data;

    public String getStatus() {
        return status;
    }

    public PersonData getData() {
        return data;
    }
}
