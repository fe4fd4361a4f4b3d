/*
 * Writes log lines to standard error for the INFO, WARN and ERROR levels, and each of those levels
 * reports itself enabled. Every output method funnels into write with its level label. The
 * elapsed-time origin and the line separator are fixed once, when the class is loaded.
 */
package com.google.as;

public final class StderrLogger extends com.google.logsupport.BaseLogger {
    private static long startTime;
    public static final String LINE_SEPARATOR;
    private static String INFO_LABEL;
    private static String WARN_LABEL;
    private static String ERROR_LABEL;

    StderrLogger(String name) {
        this.name = name;
    }

    /**
     * Builds one line from the elapsed millis, thread name, label, logger name and message, for
     * example "1520 [main] WARN sync - retry", followed by the platform separator. A non-null
     * cause prints its stack trace after that line, and the flush comes last so both reach the
     * stream.
     */
    private void write(String label, String msg, Throwable cause) {
        StringBuffer buf = new StringBuffer();
        buf.append(System.currentTimeMillis() - startTime);
        buf.append(" [");
        buf.append(Thread.currentThread().getName());
        buf.append("] ");
        buf.append(label).append(' ');
        buf.append(name).append(" - ");
        buf.append(msg);
        buf.append(LINE_SEPARATOR);
        System.err.print(buf.toString());
        if (cause != null) {
            cause.printStackTrace(System.err);
        }
        System.err.flush();
    }

    @Override
    public final boolean isInfoEnabled() {
        return true;
    }

    @Override
    public final void info(String msg) {
        write(INFO_LABEL, msg, null);
    }

    @Override
    public final void info(String format, Object arg) {
        // The formatter fills the argument into the pattern and can also hand back a Throwable,
        // which write prints as a stack trace.
        com.google.logsupport.FormattingResult result = com.google.logsupport.LogMessageFormatter.format(format, arg);
        write(INFO_LABEL, result.getMessage(), result.getThrowable());
    }

    @Override
    public final void info(String msg, Throwable t) {
        write(INFO_LABEL, msg, t);
    }

    @Override
    public final boolean isWarnEnabled() {
        return true;
    }

    @Override
    public final void warn(String msg) {
        write(WARN_LABEL, msg, null);
    }

    @Override
    public final void warn(String format, Throwable t) {
        // The format string is written unchanged, with no argument substitution.
        write(WARN_LABEL, format, t);
    }

    @Override
    public final boolean isErrorEnabled() {
        return true;
    }

    @Override
    public final void error(String msg) {
        write(ERROR_LABEL, msg, null);
    }

    @Override
    public final void error(String format, Throwable t) {
        write(ERROR_LABEL, format, t);
    }

    static {
        startTime = System.currentTimeMillis();
        LINE_SEPARATOR = System.getProperty("line.separator");
        INFO_LABEL = "INFO";
        WARN_LABEL = "WARN";
        ERROR_LABEL = "ERROR";
    }
}
