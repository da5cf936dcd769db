package uk.co.fenvirel.singlesignon;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.account.UserDetailActivityRef;
import ui.widgets.AccountChoiceClickListener;
import uk.co.tribehive.fli.cardiff.R;

/**
 * The gender choice for the user details form: the three values the SSO API knows, shown by their
 * labels; a tap writes the chosen label into the form that opened this screen and closes it.
 */
public class GenderActivity extends AppCompatActivity {
    /** The details form the choice goes to, set by the form before it opens this screen. */
    public static UserDetailActivityRef target;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(R.string.gender_title);
        String[] choices = {"male", "female", "prefernottosay"};
        String[] labels = {getString(R.string.male), getString(R.string.female), getString(R.string.prefernottosay)};
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (target != null) new AccountChoiceClickListener(target, choices).onClick(null, position);
            finish();
        });
        setContentView(list);
    }
}
