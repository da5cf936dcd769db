/*
 * Five optional strings describing a scheme, used as Manifest's utcTiming. equals accepts any
 * SchemeInfo, which for this final class means the same class, and compares all five fields with
 * null-safe Util.areEqual. hashCode starts at 17 and folds each field in with a factor of 31,
 * counting null as 0, so equal instances hash alike.
 */
package manifest;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Util;

public final class SchemeInfo {
  @Nullable public final String schemeIdUri;

  @Nullable public final String value;

  @Nullable public final String id;

  @Nullable public final String source;

  @Nullable public final String text;

  public SchemeInfo(
      @Nullable String schemeIdUri, @Nullable String value, @Nullable String id, @Nullable String source, @Nullable String text) {
    this.schemeIdUri = schemeIdUri;
    this.value = value;
    this.id = id;
    this.source = source;
    this.text = text;
  }

  /**
   * Two {@code SchemeInfo} instances are considered equal if all of their attributes are equal.
   */
  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SchemeInfo)) {
      return false;
    }
    SchemeInfo other = (SchemeInfo) obj;
    return Util.areEqual(this.schemeIdUri, other.schemeIdUri)
        && Util.areEqual(this.value, other.value)
        && Util.areEqual(this.id, other.id)
        && Util.areEqual(this.source, other.source)
        && Util.areEqual(this.text, other.text);
  }

  @Override
  public int hashCode() {
    // With all five fields null the result is 17 × 31^5 = 486695567.
    int result = 17;
    result = 31 * result + (schemeIdUri != null ? schemeIdUri.hashCode() : 0);
    result = 31 * result + (value != null ? value.hashCode() : 0);
    result = 31 * result + (id != null ? id.hashCode() : 0);
    result = 31 * result + (source != null ? source.hashCode() : 0);
    result = 31 * result + (text != null ? text.hashCode() : 0);
    return result;
  }
}
