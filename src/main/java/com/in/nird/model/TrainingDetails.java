/*
 * Holds one training record as six Strings: id, prn_name_organisation, tc_name, trades,
 * total_duration and sanction_order. They are set together through the constructor and one at a
 * time through the setters.
 */
package com.in.nird.model;

public class TrainingDetails {
    private String id;
    private String prn_name_organisation;
    private String tc_name;
    private String trades;
    /**
     * The duration is stored as text rather than a number, so the caller must parse it before
     * doing any arithmetic.
     */
    private String total_duration;
    private String sanction_order;

    /**
     * All six values are passed positionally, and there is no empty constructor, so every instance
     * gets each field from the caller, even when the value is null.
     */
    public TrainingDetails(String id, String prn_name_organisation, String tc_name, String trades, String total_duration, String sanction_order) {
        this.id = id;
        this.prn_name_organisation = prn_name_organisation;
        this.tc_name = tc_name;
        this.trades = trades;
        this.total_duration = total_duration;
        this.sanction_order = sanction_order;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrn_name_organisation() {
        return prn_name_organisation;
    }

    public void setPrn_name_organisation(String prn_name_organisation) {
        this.prn_name_organisation = prn_name_organisation;
    }

    public String getTc_name() {
        return tc_name;
    }

    public void setTc_name(String tc_name) {
        this.tc_name = tc_name;
    }

    public String getTrades() {
        return trades;
    }

    public void setTrades(String trades) {
        this.trades = trades;
    }

    public String getTotal_duration() {
        return total_duration;
    }

    public void setTotal_duration(String total_duration) {
        this.total_duration = total_duration;
    }

    public String getSanction_order() {
        return sanction_order;
    }

    public void setSanction_order(String sanction_order) {
        this.sanction_order = sanction_order;
    }
}
