package utility;

import android.content.Context;

/** SearchActivity keeps one per screen; it holds the application context and nothing more yet. */
public class SessionManager {
    private final Context context;

    public SessionManager(Context context) {
        this.context = context;
    }
}
