package com.vendor.runtime.support.widget;

/**
 * Placeholder object the filler code creates.
 */
public class SupportObject {
}
