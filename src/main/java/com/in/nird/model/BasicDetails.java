package com.in.nird.model;

/**
 * A candidate's basic details in the candidate_details reply.
 */
public class BasicDetails {
}
