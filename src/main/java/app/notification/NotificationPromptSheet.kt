/*
 * Bottom sheet asking for the notification permission. onCreateView checks the layout's required
 * children and builds the binding. It registers a permission launcher and makes the allow button
 * request POST_NOTIFICATIONS. Any result, granted or not, dismisses the sheet, and on dismiss the
 * optional SettingsController's switch is reset from the stored subscription flag.
 */
package app.notification

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import app.ui.SettingsController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.NotificationPromptBinding
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.tribehive.fli.cardiff.R

class NotificationPromptSheet(private val listener: SettingsController?) :
    BottomSheetDialogFragment() {

    private lateinit var binding: NotificationPromptBinding
    lateinit var permissionLauncher: ActivityResultLauncher<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and not attached; this view becomes the fragment's root.
        val view = inflater.inflate(R.layout.fragment_notification_prompt, null, false)

        // Every required child must exist; the id of the first missing one is reported
        var missingId = R.id.allow_button
        val allowButton = view.findViewById<RelativeLayout>(R.id.allow_button)
        if (allowButton != null) {
            missingId = R.id.message
            if (view.findViewById<TextView>(R.id.message) != null) {
                missingId = R.id.tagline
                if (view.findViewById<LabelView>(R.id.tagline) != null) {
                    missingId = R.id.title
                    if (view.findViewById<TextView>(R.id.title) != null) {
                        // The layout root must be a RelativeLayout or this cast throws.
                        binding = NotificationPromptBinding(view as RelativeLayout, allowButton)

                        // Registered here because launchers must be registered before the fragment
                        // reaches STARTED.
                        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                            dismiss()
                        }

                        binding.allowButton.setOnClickListener {
                            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }

                        return binding.root
                    }
                }
            }
        }
        // Reached only when a check failed; missingId holds the first absent child, named by its
        // resource name in the exception.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.run {
            // Reads the subscription flag from app_shared, false when unset, so the switch shows
            // the stored state whatever the permission result was.
            val enabled = this.activity.getSharedPreferences("app_shared", Context.MODE_PRIVATE).getBoolean(
                "subscription", false)
            this.notificationSwitch.isChecked = enabled
        }
    }

    companion object {
        const val STATE_NONE = 0
    }
}
