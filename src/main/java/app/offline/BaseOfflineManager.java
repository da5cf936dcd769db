/*
 * Base for offline managers: construction keeps the application context, starts a background
 * HandlerThread whose looper backs eventHandler, and builds a LocalAssetsManagerExo. Downloads go
 * in a ConcurrentHashMap that several threads may share.
 */
package app.offline;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.kaltura.playkit.LocalAssetsManagerExo;

import log.Logger;

import java.util.concurrent.ConcurrentHashMap;

import manager.ManagerBase;

public abstract class BaseOfflineManager extends ManagerBase {
	public static final Defaults DEFAULTS = new Defaults();

	static {
		// Runs once, when the class loads, not per instance.
		Logger.setTag("AbstractOfflineManager");
	}

	public final Context context;
	public Handler eventHandler;

	public final ConcurrentHashMap downloads
			= new ConcurrentHashMap<>();

	public BaseOfflineManager(Context context) {
		// Holding the application context keeps a passed Activity from being retained.
		this.context = context.getApplicationContext();

		if (eventHandler == null) {
			final HandlerThread thread = new HandlerThread("OfflineManagerEvents");
			thread.start();
			eventHandler = new Handler(thread.getLooper());
		}

		// Receives the context as passed, not the application one, and the instance is not kept.
		new LocalAssetsManagerExo(context);
	}


}
