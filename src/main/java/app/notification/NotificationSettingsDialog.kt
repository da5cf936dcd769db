/*
 * Bottom sheet whose button opens the system notification settings page for this app. onCreateView
 * checks the layout's required children in order, builds the binding and wires the button; a
 * missing child raises an exception naming it.
 */
package app.notification

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.NotificationNotGrantedBinding
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.tribehive.fli.cardiff.R

class NotificationSettingsDialog : BottomSheetDialogFragment() {

    private lateinit var binding: NotificationNotGrantedBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's own layoutInflater, not the inflater parameter, and attaches to no
        // parent.
        val view = layoutInflater.inflate(R.layout.fragment_notification_not_granted, null, false)

        // Every required child must exist; the id of the first missing one is reported
        var missingId = R.id.message
        if (view.findViewById<TextView>(R.id.message) != null) {
            missingId = R.id.settings_button
            val settingsButton = view.findViewById<RelativeLayout>(R.id.settings_button)
            if (settingsButton != null) {
                missingId = R.id.tagline
                if (view.findViewById<LabelView>(R.id.tagline) != null) {
                    missingId = R.id.title
                    if (view.findViewById<TextView>(R.id.title) != null) {
                        // The layout root must be a RelativeLayout or this cast throws.
                        binding = NotificationNotGrantedBinding(view as RelativeLayout, settingsButton)

                        settingsButton.setOnClickListener {
                            // ACTION_APP_NOTIFICATION_SETTINGS reads EXTRA_APP_PACKAGE to pick the
                            // app's page; requireActivity throws if the fragment is detached at
                            // click time.
                            startActivity(
                                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().packageName)
                            )
                        }

                        return binding.root
                    }
                }
            }
        }
        // Reached only when a check failed; missingId names the first absent child in message,
        // settings_button, tagline, title order.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        const val STATE_NONE = 0
    }
}
