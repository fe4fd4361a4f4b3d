/*
 * StderrLoggerFactory implements it and returns one cached logger per name.
 */
package com.google.logapi;

/**
 * Hands out the logger for a name.
 */
public interface LoggerSource {
    LogTarget getLogger(String name);
}
