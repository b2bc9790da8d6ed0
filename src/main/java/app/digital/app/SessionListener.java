/*
 * Gives Flurry one shared listener whose session-start callback does nothing; the private
 * constructor keeps it the only instance.
 */
package app.digital.app;

import com.flurry.android.FlurryAgentListener;

final class SessionListener implements FlurryAgentListener {
    private static final SessionListener instance = new SessionListener();

    private SessionListener() {

    }

    public static FlurryAgentListener getInstance() {
        return instance;
    }

    @Override
    public void onSessionStarted() {
        // No action is taken when a session starts.
    }
}
