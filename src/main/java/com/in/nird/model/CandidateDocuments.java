package com.in.nird.model;

/**
 * One of a candidate's documents in the candidate_details reply.
 */
public class CandidateDocuments {
}
