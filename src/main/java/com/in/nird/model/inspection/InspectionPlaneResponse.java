package com.in.nird.model.inspection;

/**
 * Body and reply of POST inspection_plan, and reply of POST completed_inspections_list.
 */
public class InspectionPlaneResponse {
}
