/*
 * Shows a help screen whose toolbar has up navigation, and logs a screen-view analytics event when
 * it opens. Four row containers each get a HelpRowClickListener bound to a different help page
 * address. Pressing the home button finishes the activity.
 */
package uk.co.fenvirel.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.media.AnalyticsTracker;

import java.util.Objects;

import uk.co.tribehive.fli.cardiff.R;

public class HelpCenterActivity extends AppCompatActivity {
    public HelpCenterActivity activity;

    @SuppressLint("CheckResult")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcenter);
        activity = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Help Centre");
        setSupportActionBar(toolbar);
        // requireNonNull throws if the toolbar did not become the action bar; the next line relies
        // on this check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        //Display home button needs to be enabled
        getSupportActionBar().setHomeButtonEnabled(true);
        AnalyticsTracker.getInstance(this).logEvent("Screen_Help_Centre");

        View containerF2 = findViewById(R.id.container_f_2);
        View containerF3 = findViewById(R.id.container_f_3);
        View containerF4 = findViewById(R.id.container_f_4);
        View containerA2 = findViewById(R.id.container_a_2);

        // Each row gets its own listener instance carrying this activity and the page address it
        // should open.
        containerF2.setOnClickListener(new HelpRowClickListener(this, "https://www.team.example/help/faq"));

        containerF3.setOnClickListener(new HelpRowClickListener(this, "https://www.team.example/help/contact-us"));

        containerF4.setOnClickListener(new HelpRowClickListener(this, "https://www.team.example/help/tickets"));

        containerA2.setOnClickListener(new HelpRowClickListener(this, "https://www.team.example/help/accessibility"));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //Handle action bar item clicks
        if (id == android.R.id.home) {
            // After finishing, the item is still passed on to the superclass, whose return value
            // is used.
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
