package uk.co.fenvirel.video;

import android.os.Bundle;

import app.config.ApiConfig;
import app.player2.VideoPlayerActivity;

public final class VideoPlayerCustomActivity extends VideoPlayerActivity {

    public final String apiKey = "YOUR_ACCOUNT_CODE";

    /**
     * These fields are assigned before super.onCreate, so they are already set when the base
     * onCreate runs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Each extra is null if the launching intent omits it.
        sessionToken = getIntent().getStringExtra("k-session");
        entryId = getIntent().getStringExtra("entry_id");

        // BrivoLix partner id
        partnerId = 1000;
        // The media base follows the environment setting, as the app's other clients do
        mediaBaseUrl = ApiConfig.load(this).hostUrl("https://open.http.mp.brivolix.com/").replaceAll("/$", "");

        super.onCreate(savedInstanceState);
    }

    @Override
    public final String getAnalyticsAccountCode() {
        return apiKey;
    }
}
