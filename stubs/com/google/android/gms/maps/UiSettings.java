// Stand-in for the Google Maps UiSettings: keeps the five on/off flags the app sets.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean a;
    private boolean b;
    private boolean c;
    private boolean d;
    private boolean e;

    UiSettings() {
    }

    public void a(boolean enabled) {
        a = enabled;
    }

    public void b(boolean enabled) {
        b = enabled;
    }

    public void c(boolean enabled) {
        c = enabled;
    }

    public void d(boolean enabled) {
        d = enabled;
    }

    public void e(boolean enabled) {
        e = enabled;
    }
}
