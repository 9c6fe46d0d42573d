package com.in.nird.model.PvSubmitModels;

/**
 * Reply of POST physical_verification.
 */
public class PvSubmitPostMainResponse {
}
