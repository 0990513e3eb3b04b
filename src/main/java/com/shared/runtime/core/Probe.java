package com.shared.runtime.core;

/**
 * Placeholder object the filler code creates.
 */
public class Probe {
}
