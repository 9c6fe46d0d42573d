package com.in.nird.model.inspection;

/**
 * Reply of GET infrastructure_list.
 */
public class InfraStructureMainListResponse {
}
