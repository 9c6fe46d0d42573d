package com.in.nird.model;

/**
 * Reply of GET candidate_details.
 */
public class CandidateBasicResponse {
}
