package com.in.nird.model.inspection;

/**
 * Body and reply of POST inspection_initiation.
 */
public class InspectionInitiation {
}
