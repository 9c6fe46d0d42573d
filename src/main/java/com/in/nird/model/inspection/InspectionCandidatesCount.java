package com.in.nird.model.inspection;

/**
 * Reply of the ongoing and completed counts of a training centre.
 */
public class InspectionCandidatesCount {
}
