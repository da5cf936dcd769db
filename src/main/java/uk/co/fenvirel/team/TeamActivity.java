/*
 * Hosts the squad screen. It sets up the toolbar with an up button and, on first creation, puts a
 * TeamTabListFragment for a fixed team into the container. It then listens for player selections
 * from that list and opens ProfileActivity for the chosen person. Both back and up close the
 * activity.
 */
package uk.co.fenvirel.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import othermedia.android.fensatro_lib.fensatro_database.entities.players.Person;

import uk.co.tribehive.fli.cardiff.R;

import feed.items.PersonListItem;
import feed.items.SectionItem;

public class TeamActivity extends AppCompatActivity implements TeamTabListFragment.TeamTabListFragmentInteractionListener, TeamTabListFragment.TeamTabListCarouselFragmentInteractionListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding another here would put a second list in the container.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.container);
            Bundle bundle = new Bundle();
            String title = "Squad" ;
            // Replace is used when the container already holds a fragment and add otherwise; both
            // put in a fresh list fragment.
            FragmentTransaction transaction = fragment == null ? getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, newInstance(bundle)) : getSupportFragmentManager().beginTransaction().replace(com.google.android.material.R.id.container, newInstance(bundle));
            getSupportActionBar().setTitle(title);
            // commitAllowingStateLoss lets the transaction go through even after state has been
            // saved, at the cost of the change not being kept in that saved state.
            transaction.addToBackStack(null).commitAllowingStateLoss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes the activity instead of navigating to a parent;
        // the super call still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCarouselItemSelected(SectionItem.SectionHeaderItem pageItems) {

    }

    @Override
    public final void onPlayerSelected(PersonListItem item) {
        // Only view type 5 rows carry a PersonListItem.PersonItem, which the adapter's matching
        // bind branch relies on too, so the cast is valid only behind this check; other row types
        // are ignored.
        if (item.resolveViewType() == 5) {
            PersonListItem.PersonItem personItem = (PersonListItem.PersonItem) item;
            Person person = personItem.person;
            String externalId = person.getFieldCcExternalId();
            Intent intent = new Intent(this, ProfileActivity.class);
            // The person's external id, not a local key, is what ProfileActivity receives as
            // person_id.
            intent.putExtra("person_id", externalId);
            startActivity(intent);
        }
    }

    @Override
    public final void onBackPressed() {
        // Finishing directly skips popping the fragment back stack, so back never leaves an empty
        // container behind after the fragment added in onCreate.
        finish();
    }

    /**
     * Creates the list fragment whose only argument is a fixed current_team_id string.
     */
    private static TeamTabListFragment newInstance(Bundle args2) {
        TeamTabListFragment fragment = new TeamTabListFragment();
        Bundle args = new Bundle();
        args.putString("current_team_id","594");
        fragment.setArguments(args);
        return fragment;
    }
}
