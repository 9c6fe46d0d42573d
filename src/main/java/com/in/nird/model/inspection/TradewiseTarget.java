/*
 * Describes one trade's training target as read from JSON by Gson. Each field is bound to its key
 * through @SerializedName, so a Java field name and its JSON key can differ. Every value is kept
 * as a String and returned unchanged, which leaves any parsing to the caller.
 */
package com.in.nird.model.inspection;

import com.google.gson.annotations.SerializedName;

public class TradewiseTarget {


    /**
     * The key trade_code feeds the camel-case field tradeCode. Renaming the field leaves the key
     * unchanged, while editing the annotation string changes which JSON key is read.
     */
    @SerializedName("trade_code")
    private String tradeCode;

    @SerializedName("trade_name")
    private String trade_name;

    @SerializedName("prerequisite_trades")
    private String prerequisite_trades;

    @SerializedName("cost_category")
    private String cost_category;

    @SerializedName("domain")
    private String domain;

    @SerializedName("non_domain")
    private String non_domain;

    /**
     * Like domain and non_domain, this is held as a String, and nothing here relates it to those
     * fields or confirms that it is numeric.
     */
    @SerializedName("total")
    private String total;

    /**
     * The annotation spells the key certified_agancy, and it must match the incoming JSON exactly
     * or the field stays null.
     */
    @SerializedName("certified_agancy")
    private String certified_agancy;

    @SerializedName("nature_of_training")
    private String nature_of_training;

    @SerializedName("sector_name")
    private String sector_name;

    public String getSector_name() {
        return sector_name;
    }

    public void setSector_name(String sector_name) {
        this.sector_name = sector_name;
    }

    /**
     * This field is declared below the sector_name accessors, but Gson binds by field rather than
     * by position, so the placement does not affect deserialisation.
     */
    @SerializedName("revised_target")
    private String revised_target;

    public String getTrade_name() {
        return trade_name;
    }

    public void setTrade_name(String trade_name) {
        this.trade_name = trade_name;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public String getPrerequisite_trades() {
        return prerequisite_trades;
    }

    public void setPrerequisite_trades(String prerequisite_trades) {
        this.prerequisite_trades = prerequisite_trades;
    }

    public String getCost_category() {
        return cost_category;
    }

    public void setCost_category(String cost_category) {
        this.cost_category = cost_category;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getNon_domain() {
        return non_domain;
    }

    public void setNon_domain(String non_domain) {
        this.non_domain = non_domain;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCertified_agancy() {
        return certified_agancy;
    }

    public void setCertified_agancy(String certified_agancy) {
        this.certified_agancy = certified_agancy;
    }

    public String getNature_of_training() {
        return nature_of_training;
    }

    public void setNature_of_training(String nature_of_training) {
        this.nature_of_training = nature_of_training;
    }

    public String getRevised_target() {
        return revised_target;
    }

    public void setRevised_target(String revised_target) {
        this.revised_target = revised_target;
    }
}
