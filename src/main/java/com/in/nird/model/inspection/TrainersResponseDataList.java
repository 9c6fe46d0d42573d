/*
 * Holds one trainer's full name, designation name and id as strings, each stored and returned
 * unchanged with no validation.
 */
package com.in.nird.model.inspection;

public class TrainersResponseDataList {

    private String full_name;
    private String desig_name;
    /**
     * The id is kept as a String, so ids compare by text; for example, 07 and 7 are different
     * values.
     */
    private String trainer_id;

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getDesig_name() {
        return desig_name;
    }

    public void setDesig_name(String desig_name) {
        this.desig_name = desig_name;
    }

    public String getTrainer_id() {
        return trainer_id;
    }

    public void setTrainer_id(String trainer_id) {
        this.trainer_id = trainer_id;
    }
}
