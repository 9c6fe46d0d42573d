package com.in.nird.Utils;

/**
 * The camera preview of the video capture screen, which keeps a field of this type and uses none
 * of its members.
 */
public class CameraPreview {
}
