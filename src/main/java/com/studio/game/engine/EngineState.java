package com.studio.game.engine;

/**
 * Placeholder object the filler code creates.
 */
public class EngineState {
}
