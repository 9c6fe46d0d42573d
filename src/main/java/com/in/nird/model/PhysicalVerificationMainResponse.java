/*
 * Carries only the data member, so no status is read from this reply.
 */
package com.in.nird.model;

/**
 * Reply of GET physical_verification_list.
 */
public class PhysicalVerificationMainResponse {
    private PhysicalVerificationData data;

    public PhysicalVerificationData getData() {
        return data;
    }
}
