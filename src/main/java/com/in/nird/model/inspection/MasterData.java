/*
 * Groups the identifiers, message, progress counts and several lists of item records that travel
 * together for one exchange, exposed only through getters and setters. The list getters return the
 * stored ArrayList itself, so adding to or clearing a returned list changes this object. A list
 * that was never set comes back as null rather than empty. Nothing here keeps the counts or lists
 * consistent with each other; callers set and read each field on its own.
 */
package com.in.nird.model.inspection;

import java.util.ArrayList;

public class MasterData {
    private String tc_id;
    private String inspection_plan_id;

    private String message;

    private String batch_id;

    private String user_id;

    private String inspection_id;

    /**
     * Four separate MasterInspectionDetails lists are held here. Each has its own setter and none
     * feeds another, so a reader must use the list the producer actually filled.
     */
    private ArrayList<MasterInspectionDetails> inspection_details;

    private ArrayList<MasterInspectionDetails> inspection_data;

    private ArrayList<MasterInspectionDetails> desk_inspection_data;

    private ArrayList<MasterInspectionDetails> extention_status;

    private String sub_heading;

    private String rf_id;

    /**
     * deskMasterLists and desk_master_list are distinct fields of the same element type; setting
     * one leaves the other unchanged.
     */
    private ArrayList<DeskMasterList> deskMasterLists;

    private ArrayList<DeskCandidateMaster> deskCandidateMasters;

    /**
     * The counts are boxed Integers, so an unset value is null. Unboxing it into an int, as in int
     * t = getTotal(), then throws NullPointerException.
     */
    private Integer total;

    /**
     * No check ties total to completed plus pending. With total 10, completed 4 and pending 3, the
     * object still holds all three values as given.
     */
    private Integer completed;

    private Integer pending;

    private ArrayList<DistrictwiseTarget> district_wise_target;

    private ArrayList<DeskMasterList> desk_master_list;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getCompleted() {
        return completed;
    }

    public void setCompleted(Integer completed) {
        this.completed = completed;
    }

    public Integer getPending() {
        return pending;
    }

    public void setPending(Integer pending) {
        this.pending = pending;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTc_id() {
        return tc_id;
    }

    public void setTc_id(String tc_id) {
        this.tc_id = tc_id;
    }

    public String getInspection_plan_id() {
        return inspection_plan_id;
    }

    public void setInspection_plan_id(String inspection_plan_id) {
        this.inspection_plan_id = inspection_plan_id;
    }

    public String getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getInspection_id() {
        return inspection_id;
    }

    public void setInspection_id(String inspection_id) {
        this.inspection_id = inspection_id;
    }

    public ArrayList<MasterInspectionDetails> getInspection_details() {
        return inspection_details;
    }

    /**
     * The setter keeps the caller's list reference, so later changes the caller makes to that list
     * show up here too.
     */
    public void setInspection_details(ArrayList<MasterInspectionDetails> inspection_details) {
        this.inspection_details = inspection_details;
    }

    public ArrayList<MasterInspectionDetails> getInspection_data() {
        return inspection_data;
    }

    public void setInspection_data(ArrayList<MasterInspectionDetails> inspection_data) {
        this.inspection_data = inspection_data;
    }

    public String getSub_heading() {
        return sub_heading;
    }

    public void setSub_heading(String sub_heading) {
        this.sub_heading = sub_heading;
    }

    public String getRf_id() {
        return rf_id;
    }

    public void setRf_id(String rf_id) {
        this.rf_id = rf_id;
    }

    public ArrayList<DeskMasterList> getDeskMasterLists() {
        return deskMasterLists;
    }

    public void setDeskMasterLists(ArrayList<DeskMasterList> deskMasterLists) {
        this.deskMasterLists = deskMasterLists;
    }

    public ArrayList<DeskCandidateMaster> getDeskCandidateMasters() {
        return deskCandidateMasters;
    }

    public void setDeskCandidateMasters(ArrayList<DeskCandidateMaster> deskCandidateMasters) {
        this.deskCandidateMasters = deskCandidateMasters;
    }

    public ArrayList<MasterInspectionDetails> getDesk_inspection_data() {
        return desk_inspection_data;
    }

    public void setDesk_inspection_data(ArrayList<MasterInspectionDetails> desk_inspection_data) {
        this.desk_inspection_data = desk_inspection_data;
    }

    public ArrayList<MasterInspectionDetails> getExtention_status() {
        return extention_status;
    }

    public void setExtention_status(ArrayList<MasterInspectionDetails> extention_status) {
        this.extention_status = extention_status;
    }

    public ArrayList<DistrictwiseTarget> getDistrict_wise_target() {
        return district_wise_target;
    }

    public void setDistrict_wise_target(ArrayList<DistrictwiseTarget> district_wise_target) {
        this.district_wise_target = district_wise_target;
    }

    public ArrayList<DeskMasterList> getDesk_master_list() {
        return desk_master_list;
    }

    public void setDesk_master_list(ArrayList<DeskMasterList> desk_master_list) {
        this.desk_master_list = desk_master_list;
    }
}
