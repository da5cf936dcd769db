package start;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.room.RoomDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ui.media.AppPreferences;
import server.StandInServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Robolectric keeps one class loader for all the tests of an SDK, so the app's shared instances
 * (repositories, databases, clients) outlive the test that made them, with its server and its
 * closed database. A test that starts the app the way a user does forgets them first, as a fresh
 * process would.
 */
public final class AppState {
    private static List<String> classes;

    /**
     * A fresh start against a new stand-in server: the shared instances forgotten, the Custom
     * environment pointing at the server (as the testing options set it), and the manifest's
     * content providers (the Facebook SDK's, Picasso's) created, as Android does and Robolectric
     * doesn't.
     */
    public static StandInServer startOnStandIn() throws Exception {
        forget();
        StandInServer server = StandInServer.start(0, Paths.get("stubs/server/data"));
        Context context = RuntimeEnvironment.getApplication();
        String base = "http://127.0.0.1:" + server.port() + "/";
        for (String key : new String[] {"ApiEnvironment", "CmsEnvironment", "PushEnvironment", "IconEnvironment"}) {
            AppPreferences.putEncryptedString(context, key, "2");
        }
        AppPreferences.putEncryptedString(context, "ApiCustomEnvironment", base);
        AppPreferences.putEncryptedString(context, "CmsCustomEnvironment", base);
        for (ProviderInfo provider : context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        return server;
    }

    public static void forget() throws Exception {
        for (String name : classNames()) {
            Field[] fields;
            try {
                fields = Class.forName(name, false, AppState.class.getClassLoader()).getDeclaredFields();
            } catch (Throwable e) {
                // Classes that the build keeps but nothing loads (SDK merges) can't be linked.
                continue;
            }
            for (Field field : fields) {
                int modifiers = field.getModifiers();
                if (!field.getName().equals("instance") || !Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)
                        || field.getType().isPrimitive()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof RoomDatabase) {
                    ((RoomDatabase) value).close();
                }
                field.set(null, null);
            }
        }
    }

    private static synchronized List<String> classNames() throws IOException {
        if (classes == null) {
            Path root = Paths.get("target/classes");
            try (Stream<Path> files = Files.walk(root)) {
                classes = files.map(root::relativize).map(Path::toString)
                        .filter(p -> p.endsWith(".class") && !p.contains("$") && !p.startsWith("server/"))
                        .map(p -> p.substring(0, p.length() - 6).replace('/', '.'))
                        .collect(Collectors.toList());
            }
        }
        return classes;
    }
}
