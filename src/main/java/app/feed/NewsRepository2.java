/*
 * Bundles the shared NewsRepository, fetched through its getInstance with the given context,
 * together with a FieldImageUrls mapper, both set up in the constructor.
 */
package app.feed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.icons.FieldImageUrls;
import app.prediction.NewsRepository;

public final class NewsRepository2 {

    // Data stores.
    @Nullable
    public NewsRepository contentStore = null;

    @Nullable
    public static NewsRepository2 instance = null;

    /**
     * Each NewsRepository2 builds its own mapper, unlike the shared content store.
     */
    public final FieldImageUrls imageMapper;

    // Public ----------------------------------------------------------------------------------------------------------

    public NewsRepository2(@NonNull Context context){
        // Get the news repository.
        contentStore = NewsRepository.getInstance(context);
        // Create mappers.
        imageMapper = new FieldImageUrls();
    }
}
