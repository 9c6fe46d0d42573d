package com.in.nird.model.inspection.save;

/**
 * Reply of the inspection and desk master data insertions.
 */
public class InspectionSubmitPostMainResponse {
    private String status;

    private InspectionSubmitPostSubResponse data;

    public String getStatus() {
        return status;
    }

    public InspectionSubmitPostSubResponse getData() {
        return data;
    }
}
