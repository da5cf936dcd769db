/*
 * Bundles the application context, the process-wide NotificationSettings and a fresh
 * CompositeDisposable. The constructor creates the shared settings only when no instance exists
 * yet.
 */
package app.push2;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

public final class AppComponents {
   public final Context context;
   public final CompositeDisposable disposables;
   public final NotificationSettings notificationSettings;
   public static volatile AppComponents instance;

    public AppComponents(final Context context) {
        this.context = context;
        // Create the shared settings on first use.
        if (NotificationSettings.instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating settings.
            synchronized (NotificationSettings.class) {
                if (NotificationSettings.instance == null) {
                   NotificationSettings.instance = new NotificationSettings(context);
                }
                final Unit instance = Unit.INSTANCE;
            }
        }
        notificationSettings = NotificationSettings.instance;
        disposables = new CompositeDisposable();
    }
}
