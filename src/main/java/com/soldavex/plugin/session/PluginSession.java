package com.soldavex.plugin.session;

/**
 * Session a plug-in can be bound to; it carries nothing of its own.
 */
public class PluginSession {
}
