package com.in.nird.model.inspection;

/**
 * Reply of the batch and residential facility lists.
 */
public class BatchesMainResponse {
    private String status;

    private BatchesData data;

    public String getStatus() {
        return status;
    }

    public BatchesData getData() {
        return data;
    }
}
