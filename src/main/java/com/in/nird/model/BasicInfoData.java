/*
 * Groups a candidate's basic details, training details and list of candidate documents into one
 * holder, with a plain getter and setter for each part.
 */
package com.in.nird.model;

import java.util.ArrayList;

public class BasicInfoData {
    private  BasicDetails basic_datails;
    private  TrainingDetails training_details;
    /**
     * The constructor does not set this field, so it stays null until setCandidate_documents is
     * called.
     */
    private  ArrayList<CandidateDocuments> candidate_documents;
    public BasicInfoData(BasicDetails basic_datails, TrainingDetails training_details) {
        this.basic_datails = basic_datails;
        this.training_details = training_details;

    }
    public BasicDetails getBasic_datails() {
        return basic_datails;
    }
    public void setBasic_datails(BasicDetails basic_datails) {
        this.basic_datails = basic_datails;
    }
    public TrainingDetails getTraining_details() {
        return training_details;
    }
    public void setTraining_details(TrainingDetails training_details) {
        this.training_details = training_details;
    }
    /**
     * Returns the stored list itself, so changes the caller makes to it also show up in this
     * object.
     */
    public ArrayList<CandidateDocuments> getCandidate_documents() {
        return candidate_documents;
    }
    public void setCandidate_documents(ArrayList<CandidateDocuments> candidate_documents) {
        this.candidate_documents = candidate_documents;
    }

}
