/*
 * Long-pressing the view shows a non-cancelable dialog with the app's version name and version
 * code, plus a dismiss button and a button that opens the testing options screen.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import app.link.AppUtils;
import othermedia.android.clubcastbase.ui.testingOptions.TestingOptionsActivity;
import uk.co.tribehive.fli.cardiff.R;

public final class BuildVersionLongClickListener implements View.OnLongClickListener {
    public final boolean onLongClick(View view) {
        StringBuilder sb = new StringBuilder("Build ver: ");
        sb.append(AppUtils.getVersionName(view.getContext()));
        sb.append(" ");
        Context context = view.getContext();
        String str = "";
        try {
            // Flags 0 asks for no extra package data, since only versionCode is read. If the
            // lookup fails, the stack trace is printed and the message stops at the space after
            // the name, e.g. "Build ver: 1.2 " instead of "Build ver: 1.2 34".
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append(str + packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionText = sb.toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(view.getContext().getString(R.string.appversion));
        builder.setMessage(versionText);
        // Back presses and outside taps don't close the dialog, so one of its buttons must be
        // used.
        builder.setCancelable(false);
        builder.setPositiveButton(view.getContext().getString(R.string.dismiss), new DismissDialogListener(1));
        // The build dialog leads to the testing options (environments), which nothing else opens.
        builder.setNeutralButton(context.getString(R.string.testing_options), (dialog, which) -> context.startActivity(new Intent(context, TestingOptionsActivity.class)));
        builder.show();
        // Returning false leaves the long press marked as unhandled.
        return false;
    }
}
