/*
 * Hands out named LogTargets from one shared factory instance. Each StderrLogger is cached in a
 * map on first request, so repeated requests for a name get the same object.
 */
package com.google.as;

import java.util.HashMap;
import java.util.Map;

public class StderrLoggerFactory implements com.google.logapi.LoggerSource {
    static final StderrLoggerFactory INSTANCE;
    /**
     * Keyed by logger name; read and written only inside getLogger's lock.
     */
    Map loggers = new HashMap();

    /**
     * Returns one shared StderrLogger per name, creating it on first request. The lock stops
     * concurrent callers from creating two loggers for the same name.
     */
    @Override
    public final com.google.logapi.LogTarget getLogger(String name) {
        com.google.logapi.LogTarget logger;
        synchronized (this) {
            logger = (com.google.logapi.LogTarget) this.loggers.get(name);
            if (logger == null) {
                logger = new StderrLogger(name);
                this.loggers.put(name, logger);
            }
        }
        return logger;
    }

    static {
        INSTANCE = new StderrLoggerFactory();
    }

    public StderrLoggerFactory() {
        super();
    }
}
