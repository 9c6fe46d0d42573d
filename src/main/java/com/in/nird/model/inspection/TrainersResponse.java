package com.in.nird.model.inspection;

/**
 * Reply of GET trainer_details.
 */
public class TrainersResponse {
}
