package com.vendor.sdk.core.util;

/**
 * Placeholder object the filler code creates.
 */
public class IoHelper {
}
