// Stand-in for the Azure messaging string helper: only the null-or-empty check.
package com.microsoft.windowsazure.a;

public final class q {

    private q() {
    }

    /** Returns true if the string is null or empty. */
    public static boolean a(String s) {
        return s == null || s.isEmpty();
    }
}
