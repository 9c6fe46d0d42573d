/*
 * Holds three separate lists of training-centre records for an inspection response: two lists of
 * TcDetails and one of CompletedTcDetails. Each list has its own plain getter and setter, and
 * nothing links the lists to one another.
 */
package com.in.nird.model.inspection;

import java.util.ArrayList;

public class TcData {

    private ArrayList<TcDetails> tc_details;
    private ArrayList<TcDetails> tc_details_two;
    private ArrayList<CompletedTcDetails> completed_inspections;

    public ArrayList<TcDetails> getTc_details() {
        return tc_details;
    }

    public void setTc_details(ArrayList<TcDetails> tc_details) {
        this.tc_details = tc_details;
    }

    /**
     * This is the only constructor, and it fills only tc_details, so tc_details_two and
     * completed_inspections stay null until their setters run.
     */
    public TcData(ArrayList<TcDetails> tc_details) {
        this.tc_details = tc_details;
    }

    public ArrayList<TcDetails> getTc_details_two() {
        return tc_details_two;
    }

    public void setTc_details_two(ArrayList<TcDetails> tc_details_two) {
        this.tc_details_two = tc_details_two;
    }

    public ArrayList<CompletedTcDetails> getCompleted_inspections() {
        return completed_inspections;
    }

    public void setCompleted_inspections(ArrayList<CompletedTcDetails> completed_inspections) {
        this.completed_inspections = completed_inspections;
    }
}
