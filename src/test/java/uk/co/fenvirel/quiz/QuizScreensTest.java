package uk.co.fenvirel.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.feed.QuizRepository;
import app.quiz.QuizCarouselAdapter;
import app.quiz.QuizFragment;
import server.StandInServer;
import start.StandInApp;
import app.news.CarouselFeed;
import newsfeed.NewsFeedAdapter;
import newsfeed.NewsListFragment;
import org.robolectric.android.controller.ActivityController;
import uk.co.fenvirel.MainActivity;
import uk.co.fenvirel.news.StandInScreens;
import uk.co.tribehive.fli.cardiff.R;

/** A quiz opened from the Latest tab and played through, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class QuizScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by startOnStandIn before each test and stopped after it.
     */
    private StandInServer server;

    @Before
    public void pointAppAtStandIn() throws Exception {
        server = start.AppState.startOnStandIn();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of 30 ms real sleep plus 700 ms of looper time: about 0.3 s of wall time for
        // worker threads and 7 s of clock for delayed UI work such as animations.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
    }

    /** Answers the shown question with the choice of that id and moves to the next page. */
    private static void answer(RecyclerView carousel, int page, int choiceId) throws InterruptedException {
        // The page must be laid out, or findViewHolderForAdapterPosition gives null and the lookup
        // fails.
        View question = carousel.findViewHolderForAdapterPosition(page).itemView;
        question.findViewById(choiceId).performClick();
        idle();
        // Scrolling to the next page after idling lets the answer's result show on the current
        // page first.
        carousel.smoothScrollToPosition(page + 1);
        idle();
    }

    private static int quizCarousel(NewsListFragment latest) {
        for (int i = 0; i < latest.items.size(); i++) {
            Object item = latest.items.get(i);
            // Returns the index of the first carousel that holds any QuizItem, or -1 when none is
            // listed yet.
            if (item instanceof CarouselFeed.CarouselData && ((CarouselFeed.CarouselData) item).items.stream().anyMatch(q -> q instanceof timeline.QuizItem)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aQuizPlayedThroughGivesItsScoreAndSummary() throws Exception {
        // The Latest tab shows the stored quiz references, which its first load stores: back on the
        // tab (from another screen), its quiz carousel shows, and a quiz page opens the quiz.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        NewsListFragment latest = StandInScreens.openLatestTab(main);
        // Each pause and resume brings the tab back on screen, and up to 30 rounds are tried until
        // the quiz carousel appears.
        for (int i = 0; i < 30 && quizCarousel(latest) < 0; i++) {
            app.pause().resume();
            idle();
        }
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // Scrolling first lays out the carousel's row, so its holder can be found below.
        list.scrollToPosition(quizCarousel(latest));
        idle();
        ((NewsFeedAdapter.CarouselViewHolder) list.findViewHolderForAdapterPosition(quizCarousel(latest))).recyclerView.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("501", opened.getStringExtra("arg_quiz_id"));
        ActivityController<QuizActivity> quizScreen = Robolectric.buildActivity(QuizActivity.class, opened).setup();
        QuizActivity screen = quizScreen.get();
        QuizFragment quiz = (QuizFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // Four items are three questions and the summary page that follows them.
        StandInApp.await(() -> quiz.adapter.getItems().size() == 4);
        idle();
        RecyclerView carousel = quiz.recyclerView;

        answer(carousel, 0, 1);  // right
        answer(carousel, 1, 1);  // wrong: the right one is 2
        answer(carousel, 2, 1);  // right
        // Position 3, past the three questions, is the summary page.
        assertEquals(3, quiz.viewModel.getPosition());
        assertEquals("2", quiz.scoreLabel.getText().toString());
        assertEquals("/3", quiz.questionsLabel.getText().toString());

        QuizCarouselAdapter.SummaryHolder summary = (QuizCarouselAdapter.SummaryHolder) carousel.findViewHolderForAdapterPosition(3);
        // The summary writes the score and count in words, while the labels above show digits.
        assertEquals("!Two", summary.getScore().getText().toString());
        assertEquals("/Three!", summary.getQuestionsCount().getText().toString());
        assertTrue(summary.getLeadText().getText().length() > 0);

        summary.getShareContainer().performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals("I answered 2 out of 3 correctly on the Harbourtown Quiz.", share.getStringExtra(Intent.EXTRA_TEXT));
        shot(screen, "target/quiz-summary.png");

        // Once the quiz is closed, a later update of the stored quizzes no longer reaches it.
        Object firstQuestion = quiz.adapter.getItems().get(0);
        // Destroying the activity should drop its subscription to the stored quizzes.
        quizScreen.pause().stop().destroy();
        QuizRepository stored = QuizRepository.Companion.getInstance();
        stored.getQuizzesSubject().onNext(stored.getQuizzes());
        idle();
        // The same object, not just an equal one, shows that the adapter was not refilled by the
        // emission.
        org.junit.Assert.assertSame(firstQuestion, quiz.adapter.getItems().get(0));

        // The More tab's quizzes row opens the list of the stored quizzes; a tap opens one.
        main.bottomNavigation.setSelectedItemId(R.id.navigation_more);
        idle();
        main.findViewById(R.id.container_quizzes).performClick();
        QuizzesActivity quizzes = Robolectric.buildActivity(QuizzesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = quizzes.findViewById(R.id.recyclerview);
        StandInApp.await(() -> rows.getAdapter().getItemCount() == 2);
        shot(quizzes, "target/quizzes.png");
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Quizzes", shadowOf(quizzes).getNextStartedActivity().getStringExtra("arg_source_activity"));
    }

    /**
     * Draws the decor view at its current size into an ARGB_8888 bitmap; createBitmap throws if
     * the view has zero width or height, so the screen must already be laid out.
     */
    static void shot(android.app.Activity screen, String png) throws Exception {
        View root = screen.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
