package com.appthruster.object;

/**
 * A lock screen theme. The settings screens only hold a field of this type.
 */
public class AppThemeInfo {
}
