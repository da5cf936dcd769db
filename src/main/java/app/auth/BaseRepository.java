package app.auth;

import app.cache.PackedArrayReader;

/** Base of the app.feed repositories: the version of their stored data and its reader. */
public abstract class BaseRepository {
    public int version;
    public PackedArrayReader reader;
}
