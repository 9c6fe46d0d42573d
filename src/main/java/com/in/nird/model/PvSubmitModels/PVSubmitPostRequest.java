package com.in.nird.model.PvSubmitModels;

/**
 * Body of POST physical_verification.
 */
public class PVSubmitPostRequest {
}
