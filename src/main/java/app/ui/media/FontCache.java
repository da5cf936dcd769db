/*
 * Caches typefaces loaded from the assets "fonts" folder, looked up by file name without its
 * extension. A single shared instance is kept through a weak reference.
 */
package app.ui.media;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class FontCache {
  public static WeakReference<FontCache> instanceRef;

  public final AssetManager assets;
  public final HashMap<String, Typeface> typefaces;
  public final HashMap<String, String> fontFiles;

  public FontCache(Context context) {
    assets = context.getAssets();
    typefaces = new HashMap<>();
    fontFiles = new HashMap<>();
    try {
      // Maps each base name and its lowercase form to the file, so "Roboto-Bold.ttf" answers to
      // "Roboto-Bold" and "roboto-bold". Names without a dot are skipped, and an IOException
      // leaves the map empty.
      for (String f : assets.list("fonts")) {
        if (f.contains(".")) {
          String font = f.substring(0, f.lastIndexOf('.'));
          fontFiles.put(font, f);
          fontFiles.put(font.toLowerCase(), f);
        }
      }
    } catch (IOException e) {
    }
  }

  public static FontCache getInstance(@NonNull Context context) {
    // Once the garbage collector clears the reference, a new cache is built and its typefaces load
    // again.
    FontCache cache = instanceRef == null ? null : instanceRef.get();
    if (cache == null) {
      // Uses the application context, so the cache keeps no reference to the caller's context.
      cache = new FontCache(context.getApplicationContext());
      instanceRef = new WeakReference<>(cache);
    }
    return cache;
  }

  public final Typeface getTypeface(String font) {
    Typeface typeface = typefaces.get(font);
    if (typeface == null) {
      String filename = fontFiles.get(font);
      if (filename != null) {
        String assetPath = "fonts/" + filename;
        typeface = Typeface.createFromAsset(assets, assetPath);
        typefaces.put(font, typeface);
      } else {
        // Unknown names get Typeface.DEFAULT, which is not cached, so each such lookup checks
        // fontFiles again.
        typeface = Typeface.DEFAULT;
      }
    }
    return typeface;
  }
}
