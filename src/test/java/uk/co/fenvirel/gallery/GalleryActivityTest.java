package uk.co.fenvirel.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import uk.co.fenvirel.news.StandInScreens;
import uk.co.tribehive.fli.cardiff.R;

/** An article's images, opened as a tap on an image in its body opens them, and the zoomable single image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {
    private StandInScreens standIn;

    @Before
    public void start() throws Exception {
        standIn = new StandInScreens();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void opensOnTheArticleImageItWasGivenAndPages() throws Exception {
        String image = "http://127.0.0.1:" + standIn.server.port() + "/images/gallery2.png";
        Intent intent = new Intent(standIn.context, GalleryActivity.class)
                .putExtra("news_path", "/news/city-beat-northport").putExtra("image_url", image);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        StandInScreens.await(() -> gallery.getImageCountLabel().getText().length() > 0);
        // The article's full image, then the three of its gallery block: the given one is the third.
        assertEquals("3 of 4", gallery.getImageCountLabel().getText().toString());
        RecyclerView pages = gallery.findViewById(R.id.recyclerview);
        StandInScreens.shows(gallery);
        pages.smoothScrollToPosition(0);
        StandInScreens.await(() -> "1 of 4".equals(gallery.getImageCountLabel().getText().toString()));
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
