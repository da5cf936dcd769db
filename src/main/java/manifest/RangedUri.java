/*
 * Byte range of a resource, given by reference URI, start and length, where -1 means the length is
 * unbounded. attemptMerge joins ranges that resolve to the same URI and meet end to start.
 * Equality covers all three fields, and the hash is cached.
 */
package manifest;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.UriUtil;

public final class RangedUri {
    private static final long LENGTH_UNSET = -1L;

    public final long start;
    public final long length;
    public final String referenceUri;
    public int cachedHashCode;

    public RangedUri(@Nullable String referenceUri, long start, long length) {
        // A null reference becomes an empty string, so equals and hashCode need no null checks.
        this.referenceUri = referenceUri == null ? "" : referenceUri;
        this.start = start;
        this.length = length;
    }

    /**
     * Example: start 0 length 100 with start 100 length 50 gives start 0 length 150, and either
     * order works. A null, differently resolved, overlapping or separated range gives null. An
     * unbounded side makes the result unbounded.
     */
    @Nullable
    public RangedUri attemptMerge(@Nullable RangedUri other, String baseUri) {
        String resolvedUri = UriUtil.resolve(baseUri, referenceUri);
        if (other == null || !resolvedUri.equals(UriUtil.resolve(baseUri, other.referenceUri))) {
            return null;
        } else if (length != LENGTH_UNSET && start + length == other.start) {
            return new RangedUri(resolvedUri, start, other.length == LENGTH_UNSET ? LENGTH_UNSET : length + other.length);
        } else if (other.length != LENGTH_UNSET && other.start + other.length == start) {
            return new RangedUri(resolvedUri, other.start, length == LENGTH_UNSET ? LENGTH_UNSET : other.length + length);
        } else {
            return null;
        }
    }

    public Uri resolveUri(String baseUri) {
        return UriUtil.resolveToUri(baseUri, referenceUri);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (other == null || RangedUri.class != other.getClass()) {
            return false;
        } else {
            RangedUri other2 = (RangedUri) other;
            return start == other2.start && length == other2.length && referenceUri.equals(other2.referenceUri);
        }
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed; the int casts of start and length are folded from 527 by
        // 31, then the URI hash is added.
        if (cachedHashCode == 0) {
            int result = (((527 + ((int) start)) * 31) + ((int) length)) * 31;
            cachedHashCode = referenceUri.hashCode() + result;
        }
        return cachedHashCode;
    }

    @Override
    public String toString() {
        return "RangedUri(referenceUri=" + referenceUri + ", start=" + start + ", length=" + this.length + ")";
    }
}
