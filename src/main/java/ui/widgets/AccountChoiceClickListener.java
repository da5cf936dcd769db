/*
 * Handles a choice in a dialog list by writing the chosen entry, converted for display, into the
 * profile screen's gender field and then refreshing its change state.
 */
package ui.widgets;

import android.content.DialogInterface;

import uk.co.fenvirel.singlesignon.UserDetailActivity;

import app.ui.account.UserDetailActivityRef;

public final class AccountChoiceClickListener implements DialogInterface.OnClickListener {
    public final ActivityHolder activityHolder;
    public final String[] choices;

    public AccountChoiceClickListener(UserDetailActivityRef activityHolder, String[] choices) {
        this.activityHolder = activityHolder;
        this.choices = choices;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is an index into choices; a value outside the array throws
        // ArrayIndexOutOfBoundsException.
        String listItem = this.choices[which];
        // The cast cannot fail, because the constructor accepts only a UserDetailActivityRef.
        UserDetailActivity activity = ((UserDetailActivityRef) this.activityHolder).activity;
        activity.genderField.setText(activity.sessionManager.toDisplayGender(listItem));
        activity.updateChangeState();
    }
}
