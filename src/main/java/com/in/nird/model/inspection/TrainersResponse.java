/*
 * Read-only reply holder: a status string and a TrainersResponseData payload, each reached through
 * a getter.
 */
package com.in.nird.model.inspection;

/**
 * Reply of GET trainer_details.
 */
public class TrainersResponse {
    private String status;

    private TrainersResponseData data;

    public String getStatus() {
        return status;
    }

    public TrainersResponseData getData() {
        return data;
    }
}
