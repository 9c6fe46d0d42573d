package com.in.nird.model.inspection;

/**
 * Reply of the candidate lists of a batch.
 */
public class CandidateMainResponse {
}
