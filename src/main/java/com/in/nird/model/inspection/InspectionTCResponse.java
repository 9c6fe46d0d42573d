package com.in.nird.model.inspection;

/**
 * Body and reply of POST select_inspection_training_centre.
 */
public class InspectionTCResponse {
}
