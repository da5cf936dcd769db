package uk.co.fenvirel.gallery;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import uk.co.fenvirel.news.StandInScreens;

/** The zoomable single image, opened by the Intent a match centre photo row sends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {
    private StandInScreens standIn;

    @Before
    public void start() throws Exception {
        standIn = new StandInScreens();
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    @Test
    public void theImageViewerShowsTheImageZoomable() throws Exception {
        Intent intent = new Intent(standIn.context, ImageActivity.class)
                .putExtra("image_url", "http://127.0.0.1:" + standIn.server.port() + "/images/goal.png");
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        StandInScreens.await(() -> viewer.getScaleImageView().hasImage());
        StandInScreens.shows(viewer);
        assertTrue(viewer.getScaleImageView().isZoomEnabled());
    }
}
