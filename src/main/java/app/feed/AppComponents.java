/*
 * Builds the shared handles to the video section cache, the auth manager and the fixture
 * repository for a given context, creating the video section repository on first use.
 */
package app.feed;

import android.content.Context;

import app.prediction.VideoSectionRepository;
import util.UserAgents;

public final class AppComponents extends UserAgents {
    public static AppComponents instance;

    public final VideoSectionRepository cache;
    public final AuthManager accountManager;
    public final FixtureRepository settings;

    public int attempts = 0;
    public boolean loading = false;
    public int firstVisiblePosition = 0;

    public AppComponents(Context context) {
        // Double-checked creation: the lock is taken only while the shared instance is still null,
        // and the second check stops two threads from each building one.
        if (VideoSectionRepository.instance == null) {
            synchronized (VideoSectionRepository.class) {
                if (VideoSectionRepository.instance == null) {
                    VideoSectionRepository.instance = new VideoSectionRepository(context);
                }
            }
        }
        cache = VideoSectionRepository.instance;
        accountManager = AuthManager.getInstance(context);
        settings = FixtureRepository.getInstance(context);
    }
}
