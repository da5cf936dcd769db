/*
 * Static helpers for images. They set a vector drawable on an ImageView, or load a URL through the
 * shared Picasso instance into an ImageView or a Target. One drawable resource serves as both the
 * error and the placeholder image.
 */
package app.ui.media;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

public final class ImageLoader {
  /**
   * Does nothing if any argument is null; exceptions from creating or setting the drawable are
   * printed and swallowed.
   */
  public static void setVectorImage(@Nullable Context context, @Nullable ImageView imageView, @DrawableRes Integer placeholder) {
    if (context != null && imageView != null && placeholder != null) {
      try {
        Resources res = context.getResources();
        VectorDrawableCompat ic = VectorDrawableCompat.create(res, placeholder, null);
        if (ic != null) {
          imageView.setImageDrawable(ic);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void loadImage(@Nullable ImageView imageView,
                               @Nullable String image,
                               @Nullable @DrawableRes Integer placeholder,
                               @Nullable Integer width,
                               @Nullable Integer height) {
    if (imageView == null) {
      return;
    }
    String url = image;
    // A null or empty image becomes a fixed URL, so Picasso always gets a non-empty path. If that
    // load fails, the error image, when given, is shown.
    if (url == null || url.isEmpty()) {
      url = "http://local";
    }
    RequestCreator request = Picasso.get().load(url);
    // Resizing needs both values.
    if (width != null && height != null) {
      // Applied only when both width and height are non-null; one dimension alone is ignored.
      request.resize(width, height);
    }
    if (placeholder != null) {
      // the same resource serves as error and placeholder image
      if (placeholder == 0) {
        throw new IllegalArgumentException("Error image resource invalid.");
      }
      request.error(placeholder);
      if (placeholder == 0) {
        throw new IllegalArgumentException("Placeholder image resource invalid.");
      }
      request.placeholder(placeholder);
    }
    // Starts the asynchronous load; the placeholder shows until the image or the error image
    // arrives.
    request.into(imageView);
  }

  /**
   * Same URL and placeholder rules as loadImage, but without resizing; the result goes to the
   * Target rather than a view.
   */
  public static void loadImageTarget(@NonNull Target target,
                                     @Nullable String image,
                                     @Nullable @DrawableRes Integer placeholder) {
    String url = image;
    if (url == null || url.isEmpty()) {
      url = "http://local";
    }
    RequestCreator imageRequestBuilder = Picasso.get().load(url);
    if (placeholder != null) {
      // Zero throws IllegalArgumentException here as in loadImage, so the target receives no
      // callbacks.
      if (placeholder == 0) {
        throw new IllegalArgumentException("Error image resource invalid.");
      }
      imageRequestBuilder.error(placeholder);
      if (placeholder == 0) {
        throw new IllegalArgumentException("Placeholder image resource invalid.");
      }
      imageRequestBuilder.placeholder(placeholder);
    }

    // On a memory hit the target gets the bitmap at once and onPrepareLoad is never called;
    // otherwise it receives the placeholder before any loaded bitmap.
    imageRequestBuilder.into(target);
  }
}
