/*
 * Value object for a scheme id URI with an optional value and id. equals matches only the exact
 * Descriptor class and compares all three fields with null-safe Util.areEqual. hashCode folds the
 * same fields with a factor of 31, counting null as 0, so equal descriptors hash alike.
 */
package manifest;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Util;

public final class Descriptor {
  public final String schemeIdUri;
  @Nullable public final String value;
  @Nullable public final String id;

  public Descriptor(String schemeIdUri, @Nullable String value, @Nullable String id) {
    this.schemeIdUri = schemeIdUri;
    this.value = value;
    this.id = id;
  }

  /** Two descriptors are considered equal if their {@link #schemeIdUri}, {@link #value} and {@link #id} are equal. */
  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || Descriptor.class != other.getClass()) {
      return false;
    }
    Descriptor that = (Descriptor) other;
    return Util.areEqual(schemeIdUri, that.schemeIdUri)
        && Util.areEqual(value, that.value)
        && Util.areEqual(this.id, that.id);
  }

  @Override
  public int hashCode() {
    // schemeIdUri is dereferenced directly, so hashing needs it to be non-null.
    int result = schemeIdUri.hashCode();
    result = 31 * result + (value != null ? value.hashCode() : 0);
    result = 31 * result + (id != null ? id.hashCode() : 0);
    return result;
  }
}
