package com.toolkit.common.data.holder;

/**
 * Placeholder object the filler code creates.
 */
public class DataHolder {
}
