/*
 * Read-only reply holder pairing a status string with an InfraStructureDataList payload, each
 * reached through a getter.
 */
package com.in.nird.model.inspection;

/**
 * Reply of GET infrastructure_list.
 */
public class InfraStructureMainListResponse {
    private String status;
    private InfraStructureDataList data;

    public String getStatus() {
        return status;
    }

    public InfraStructureDataList getData() {
        return data;
    }
}
