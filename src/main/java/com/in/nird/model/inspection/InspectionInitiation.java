/*
 * Holds the values that start an inspection: who starts it, for which plan and training centre,
 * when, from which IP address and at which coordinates. Every member is a String with a setter and
 * no getter, so callers fill what they need before the object is sent, and fields left unset stay
 * null.
 */
package com.in.nird.model.inspection;

/**
 * Body and reply of POST inspection_initiation.
 */
public class InspectionInitiation {
    private String user_id;
    private String inspection_plan_id;
    private String inspection_start_date;
    private String ip_address;
    private String tc_id;
    /**
     * Coordinates are kept as text, so no number format or range is checked here.
     */
    private String latitude;
    private String longitude;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setInspection_plan_id(String inspection_plan_id) {
        this.inspection_plan_id = inspection_plan_id;
    }

    public void setInspection_start_date(String inspection_start_date) {
        this.inspection_start_date = inspection_start_date;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public void setTc_id(String tc_id) {
        this.tc_id = tc_id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
