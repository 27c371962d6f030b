/*
 * A process-wide static field that stays null until something assigns it.
 */
package com.TelvaNix.CalligraphyName.utils;

/**
 * Path of the cropped photo that the editor opens.
 */
public class DefaultImage {
    public static String imagePath;
}
