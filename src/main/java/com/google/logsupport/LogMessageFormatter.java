/*
 * A static helper that builds a FormattingResult from a pattern and one argument by scanning for
 * the first unescaped placeholder.
 */
package com.google.logsupport;

import java.util.Arrays;

/**
 * Fills "{}" placeholders in a message pattern.
 */
public final class LogMessageFormatter {
    private LogMessageFormatter() {
        super();
    }

    /**
     * Replaces the first "{}" in pattern with arg; "\{}" stands for a literal "{}". For example,
     * ("Joined {}", "room 3") gives "Joined room 3". A Throwable arg that no placeholder takes is
     * returned as the result's throwable instead.
     */
    public static FormattingResult format(String pattern, Object arg) {
        if (pattern == null) {
            return new FormattingResult(null, arg instanceof Throwable ? (Throwable) arg : null);
        }
        // Fifty characters of headroom for the substituted argument.
        StringBuilder buf = new StringBuilder(pattern.length() + 50);
        int start = 0;
        while (true) {
            int index = pattern.indexOf("{}", start);
            if (index == -1) {
                // No placeholder took the argument.
                buf.append(pattern, start, pattern.length());
                return new FormattingResult(buf.toString(), arg instanceof Throwable ? (Throwable) arg : null);
            }
            // For "a\{}b{}" with arg 1 the escaped pair becomes literal text and the search
            // resumes after it, giving "a{}b1".
            if (index > 0 && pattern.charAt(index - 1) == '\\') {
                // An escaped placeholder is kept as literal text and the search goes on.
                buf.append(pattern, start, index - 1).append("{}");
                start = index + 2;
                continue;
            }
            buf.append(pattern, start, index);
            // An Object[] argument prints its elements, nested arrays too: {1, 2} gives "[1, 2]".
            buf.append(arg instanceof Object[] ? Arrays.deepToString((Object[]) arg) : String.valueOf(arg));
            // Only the first unescaped placeholder is filled; any later "{}" stays as text.
            buf.append(pattern, index + 2, pattern.length());
            // An argument that filled a placeholder is never also returned as the throwable, even
            // if it is one.
            return new FormattingResult(buf.toString(), null);
        }
    }
}
