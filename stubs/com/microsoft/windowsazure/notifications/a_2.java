// Stand-in for the Azure notifications handler base class: subclasses handle an incoming
// notification's extras in a(Context, Bundle).
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public abstract class a_2 {

    public a_2() {
    }

    /** Handles one notification. */
    public abstract void a(Context context, Bundle bundle);
}
