package uk.co.fenvirel.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.feed.AuthManager;
import server.StandInServer;
import start.StandInApp;
import uk.co.fenvirel.MainActivity;
import uk.co.tribehive.fli.cardiff.R;

/** The tickets screen, opened from the More tab, and a ticket's detail, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TicketsScreensTest {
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

    private void logIn(String email) throws InterruptedException {
        AuthManager auth = AuthManager.getInstance(context);
        // The log-in runs asynchronously, so the test waits until the manager reports a session.
        auth.login(email, "Passw0rd!");
        StandInApp.await(auth::isLoggedIn);
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Depth-first, visible views only: a gone or invisible view adds nothing, and neither do
        // its children. Each TextView adds its text and a "|", so a row showing "Hillford" gives
        // "Hillford|".
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('|');
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    static void shot(android.app.Activity screen, String png) throws Exception {
        // Draws the decor view at its current size into an ARGB_8888 bitmap; createBitmap throws
        // if the view has zero width or height.
        View root = screen.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aFanSeesTheServersTicketsBySectionAndAHiddenBarcodeCountsDown() throws Exception {
        logIn("fan@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNavigation.setSelectedItemId(R.id.navigation_more);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.container_tickets).performClick();
        TicketsActivity tickets = Robolectric.buildActivity(TicketsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View list = tickets.findViewById(R.id.container_content);
        // "Ticket Stubs" is the last section checked, so its arrival means the list has filled.
        StandInApp.await(() -> texts(list).contains("Ticket Stubs"));
        String shown = texts(list);
        assertTrue(shown, shown.startsWith("Season Tickets|Season ticket 2026/27|"));
        // The sections are checked in order: season tickets first, then upcoming matches before
        // the stubs.
        assertTrue(shown, shown.contains("|Upcoming Matches|") && shown.indexOf("Upcoming Matches") < shown.indexOf("Ticket Stubs"));
        // Home matches name the opponent, not the club.
        assertTrue(shown, shown.contains("|Hillford|") && !shown.contains("Example City"));
        shot(tickets, "target/tickets-fan.png");

        // The upcoming match's row opens its detail.
        ViewGroup content = (ViewGroup) list;
        int row = 0;
        // Assumes a row starting with "Westhaven" exists; the trailing "|" matches the first text
        // in full, not just its start.
        while (!texts(content.getChildAt(row)).startsWith("Westhaven|")) {
            row++;
        }
        content.getChildAt(row).performClick();
        Intent detail = shadowOf(tickets).getNextStartedActivity();
        assertEquals("t1", detail.getStringExtra("ticket_id"));
        // Type 1 is what the upcoming match's row passes on.
        assertEquals(1, detail.getIntExtra("ticket_type", 0));
        org.robolectric.android.controller.ActivityController<TicketDetailActivity> ticket = Robolectric.buildActivity(TicketDetailActivity.class, detail).setup();
        TicketDetailActivity screen = ticket.get();
        // The detail's data loads asynchronously, and this container shows once it has arrived.
        StandInApp.await(() -> screen.findViewById(R.id.container_ticket_pre_requisite).getVisibility() == View.VISIBLE);
        // Kick-off is 7 days away at 15:00.
        String days = ((TextView) screen.findViewById(R.id.lv_value_timer_days)).getText().toString();
        // If the timer shows whole days left, kick-off in 7 days at 15:00 reads 07 before 15:00
        // today (7 days and some hours) and 06 after it.
        assertTrue(days, days.equals("06") || days.equals("07"));
        assertEquals(View.GONE, screen.findViewById(R.id.container_ticket_redeem).getVisibility());
        shot(screen, "target/ticket-detail.png");

        // Back on the screen after leaving it, the countdown still runs.
        ticket.pause().stop().restart().start().resume();
        org.junit.Assert.assertNotNull(screen.getPresenter().getCountdown().timer);
    }

    @Test
    public void signedOutUnlinkedAndTicketlessUsersSeeTheirStates() throws Exception {
        // Built before any log-in in this test, so the signed-out state shows.
        TicketsActivity signedOut = Robolectric.buildActivity(TicketsActivity.class).setup().get();
        assertEquals(View.VISIBLE, signedOut.findViewById(R.id.container_button_login).getVisibility());
        assertEquals("Log in to view your\npurchased tickets.", ((TextView) signedOut.findViewById(R.id.lv_description)).getText().toString());

        logIn("busy@example.com");
        TicketsActivity none = Robolectric.buildActivity(TicketsActivity.class).setup().get();
        StandInApp.await(() -> "You have no tickets".contentEquals(((TextView) none.findViewById(R.id.lv_description)).getText()));
        // This user is linked but has no tickets, so the link button stays hidden.
        assertEquals(View.GONE, none.findViewById(R.id.container_button_link_account).getVisibility());

        // Logging out first makes the next log-in switch to the unlinked user.
        AuthManager.getInstance(context).logout();
        logIn("free@example.com");
        TicketsActivity unlinked = Robolectric.buildActivity(TicketsActivity.class).setup().get();
        StandInApp.await(() -> "Please Link your ticketing account to view tickets".contentEquals(((TextView) unlinked.findViewById(R.id.lv_description_second)).getText()));
        assertEquals(View.VISIBLE, unlinked.findViewById(R.id.container_button_link_account).getVisibility());
        assertEquals(View.GONE, unlinked.findViewById(R.id.container_button_login).getVisibility());
    }
}
