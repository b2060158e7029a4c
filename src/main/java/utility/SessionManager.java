/*
 * The constructor ignores its context, and the class stores nothing.
 */
package utility;

import android.content.Context;

/** SearchActivity creates one from the application context; nothing reads it yet. */
public class SessionManager {
    public SessionManager(Context context) {
    }
}
