/*
 * Read-only holder of a status code and a data payload, both kept as plain strings.
 */
package com.in.nird.model.inspection;

/**
 * Reply of GET inspection_generate_samples.
 */
public class SamplesGeneration {
    private String status_code;

    private String data;

    public String getStatus_code() {
        return status_code;
    }

    public String getData() {
        return data;
    }
}
