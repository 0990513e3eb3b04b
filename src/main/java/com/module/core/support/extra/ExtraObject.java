package com.module.core.support.extra;

/**
 * Placeholder object the filler code creates.
 */
public class ExtraObject {
}
