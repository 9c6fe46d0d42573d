/*
 * Wraps the trainers_list array of TrainersResponseDataList entries. The getter returns the stored
 * list itself, so changes made to it show through here.
 */
package com.in.nird.model.inspection;

import java.util.ArrayList;

public class TrainersResponseData {

    private ArrayList<TrainersResponseDataList> trainers_list;

    public ArrayList<TrainersResponseDataList> getTrainers_list() {
        return trainers_list;
    }

    public void setTrainers_list(ArrayList<TrainersResponseDataList> trainers_list) {
        this.trainers_list = trainers_list;
    }
}
