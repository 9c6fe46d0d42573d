package com.in.nird.model.inspection;

/**
 * Body and reply of POST inspection_plan, and reply of POST completed_inspections_list.
 */
public class InspectionPlaneResponse {
    private String user_id;
    private String status;
    private TcData data;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStatus() {
        return status;
    }

    public TcData getData() {
        return data;
    }
}
