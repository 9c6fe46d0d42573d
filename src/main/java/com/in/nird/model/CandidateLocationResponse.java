package com.in.nird.model;

/**
 * Reply of GET nearest_sample.
 */
public class CandidateLocationResponse {
}
