/*
 * Implemented through BaseLogger and handed out by LoggerSource implementations such as
 * StderrLoggerFactory. Each level has an enabled check, a plain message form and a form with a
 * Throwable.
 */
package com.google.logapi;

/**
 * A named logger with three levels: info, warn and error.
 */
public interface LogTarget {
    boolean isInfoEnabled();

    void info(String msg);

    /**
     * Substitutes arg for the first "{}" in format.
     */
    void info(String format, Object arg);

    void info(String msg, Throwable t);

    boolean isWarnEnabled();

    void warn(String msg);

    void warn(String msg, Throwable t);

    boolean isErrorEnabled();

    void error(String msg);

    void error(String msg, Throwable t);
}
