/*
 * Groups four lists for a batch response: inspection_sample_data, trainers_list, rf_details and
 * batch_list. Only inspection_sample_data can be set through the constructor, while the other
 * three start null and are filled only by their setters. Each list is stored by reference with no
 * copying, so changes the caller makes to a list show up here.
 */
package com.in.nird.model.inspection;

import java.util.ArrayList;

public class BatchesData {
    private ArrayList<BatchesMainList> inspection_sample_data;

    private ArrayList<TrainersResponseDataList> trainers_list;
    private ArrayList<RFDetailsResponse> rf_details;
    private ArrayList<DeskBatchesMainList> batch_list;

    public ArrayList<BatchesMainList> getInspection_sample_data() {
        return inspection_sample_data;
    }

    public void setInspection_sample_data(ArrayList<BatchesMainList> inspection_sample_data) {
        this.inspection_sample_data = inspection_sample_data;
    }

    /**
     * The only constructor takes the sample list, so the class has no no-argument constructor;
     * passing null leaves inspection_sample_data null.
     */
    public BatchesData(ArrayList<BatchesMainList> inspection_sample_data) {
        this.inspection_sample_data = inspection_sample_data;
    }

    public ArrayList<TrainersResponseDataList> getTrainers_list() {
        return trainers_list;
    }

    public void setTrainers_list(ArrayList<TrainersResponseDataList> trainers_list) {
        this.trainers_list = trainers_list;
    }

    public ArrayList<RFDetailsResponse> getRf_details() {
        return rf_details;
    }

    public void setRf_details(ArrayList<RFDetailsResponse> rf_details) {
        this.rf_details = rf_details;
    }

    public ArrayList<DeskBatchesMainList> getBatch_list() {
        return batch_list;
    }

    public void setBatch_list(ArrayList<DeskBatchesMainList> batch_list) {
        this.batch_list = batch_list;
    }
}
