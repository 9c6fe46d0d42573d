package com.in.nird.model.inspection;

/**
 * Reply of GET inspection_generate_samples.
 */
public class SamplesGeneration {
}
