package com.in.nird.model.inspection;

/**
 * Reply of the batch and residential facility lists.
 */
public class BatchesMainResponse {
}
