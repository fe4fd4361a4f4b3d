/*
 * Holds one eagerly built binding whose logger factory is a StderrLoggerFactory, reached through
 * getInstance and then getLoggerFactory. The static block also sets a version string and resolves
 * the factory class by name, keeping the Class in loggerClass and its name in loggerName.
 */
package com.google.as;

public final class LoggerBinding {
    private static final LoggerBinding INSTANCE;
    public static String javaVersion;
    static Class loggerClass;
    private static final String loggerName;
    private final com.google.logapi.LoggerSource loggerFactory;

    public static final LoggerBinding getInstance() {
        return INSTANCE;
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError with the original message. Being an
     * Error, it leaves the static block unwrapped and fails class initialization.
     */
    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private LoggerBinding() {
        super();
        this.loggerFactory = new StderrLoggerFactory();
    }

    public final com.google.logapi.LoggerSource getLoggerFactory() {
        return this.loggerFactory;
    }

    static {
        INSTANCE = new LoggerBinding();
        javaVersion = "1.6";
        // Resolve the logger factory class by its name.
        Class factoryClass;
        if (loggerClass == null) {
            factoryClass = loadClass("com.google.as.StderrLoggerFactory");
            loggerClass = factoryClass;
        } else {
            factoryClass = loggerClass;
        }
        loggerName = factoryClass.getName();
    }
}
