/*
 * Stores a Context and builds a DatabaseHelper from it once at construction, exposing both as
 * final fields.
 */
package app.ui;

import android.content.Context;

import app.database.DatabaseHelper;

public final class ImageLoaderHolder {

    public final Context context;
    public final DatabaseHelper imageLoader;

    public ImageLoaderHolder(Context context) {
        this.context = context;
        this.imageLoader = new DatabaseHelper(context);
    }
}
