package com.in.nird.model.inspection.save;

/**
 * Reply of the inspection and desk master data insertions.
 */
public class InspectionSubmitPostMainResponse {
}
