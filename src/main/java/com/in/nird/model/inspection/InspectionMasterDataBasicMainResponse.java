package com.in.nird.model.inspection;

/**
 * Body and reply of the inspection master data calls.
 */
public class InspectionMasterDataBasicMainResponse {
}
