package app.ui.media;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.TargetAction;
import com.squareup.picasso.Utils;

public final class ImageLoader {
  public static void setVectorImage(@Nullable Context context, @Nullable ImageView imageView, @DrawableRes Integer placeholder) {
    // Does nothing if any argument is null. Failures are printed, not thrown.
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
                               @Nullable Integer loadingColor,
                               @Nullable Integer resize) {
    if (imageView == null) {
      return;
    }
    String url = image;
    if (url == null || url.isEmpty()) {
      // Picasso rejects an empty path, so null or empty input is replaced with a fixed URL.
      url = "http://local";
    }
    RequestCreator request = Picasso.get().load(url);
    // Resizing needs both values; loadingColor goes in as the first argument.
    if (loadingColor != null && resize != null) {
      request.b.resize(loadingColor, resize);
    }
    if (placeholder != null) {
      // the same resource serves as error and placeholder image
      if (placeholder == 0) {
        throw new IllegalArgumentException("Error image resource invalid.");
      }
      request.d = placeholder;
      if (placeholder == 0) {
        throw new IllegalArgumentException("Placeholder image resource invalid.");
      }
      request.c = placeholder;
    }
    request.into(imageView);
  }

  public static void loadImageTarget(@NonNull Target target,
                                     @Nullable String image,
                                     @Nullable @DrawableRes Integer placeholder) {
    String url = image;
    if (url == null || url.isEmpty()) {
      url = "http://local";
    }
    RequestCreator imageRequestBuilder = Picasso.get().load(url);
    if (placeholder != null) {
      if (placeholder == 0) {
        throw new IllegalArgumentException("Error image resource invalid.");
      }
      imageRequestBuilder.d = placeholder;
      if (placeholder == 0) {
        throw new IllegalArgumentException("Placeholder image resource invalid.");
      }
      imageRequestBuilder.c = placeholder;
    }

    // Timestamp taken before the request is built and passed on with it.
    long started = System.nanoTime();
    Utils.a();

    // no uri and no resource id: nothing to load
    boolean loadManuallyAtResize = imageRequestBuilder.b.a == null &&
            imageRequestBuilder.b.b == 0;

    Picasso service = imageRequestBuilder.a;
    if (loadManuallyAtResize) {
      service.a(target);
      target.onPrepareLoad(imageRequestBuilder.b());
    } else {
      Request imageSpec = imageRequestBuilder.a(started);
      String key = Utils.b(imageSpec);

      // On a memory hit the target gets the bitmap at once and onPrepareLoad is never called.
      if (MemoryPolicy.a(0)) {
        Bitmap cachedImage = service.f(key);
        if (cachedImage != null) {
          service.a(target);
          target.onBitmapLoaded(cachedImage, Picasso.LoadedFrom.MEMORY);
          return;
        }
      }

      // Called before submitting, so the target receives the placeholder before any loaded bitmap.
      target.onPrepareLoad(imageRequestBuilder.b());

      TargetAction request = new TargetAction(imageRequestBuilder.a, target, imageSpec, key,
              imageRequestBuilder.d);
      service.c(request);
    }
  }
}
