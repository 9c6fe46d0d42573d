package com.in.nird.model;

/**
 * Reply of GET physical_verification_candidates_list.
 */
public class PVMainScreenResponse {
}
