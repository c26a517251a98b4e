// Stand-in for the Azure messaging string helper: only the null-or-blank check.
package com.microsoft.windowsazure.messaging;

public final class Utils {

    private Utils() {
    }

    /** Returns true if the string is null, empty or only white space. */
    public static boolean isNullOrWhiteSpace(String s) {
        return s == null || s.trim().isEmpty();
    }
}
