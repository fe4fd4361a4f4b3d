/*
 * No constructor sets name, so it stays null until a subclass assigns it.
 */
package com.google.logsupport;

/**
 * Base of the loggers: holds the name that each message is tagged with.
 */
public abstract class BaseLogger implements com.google.logapi.LogTarget {
    protected String name;
}
