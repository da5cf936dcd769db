/*
 * Base payload with a content type; its flag becomes AsymmetricKeyParameter's private-key flag,
 * read through isPrivate().
 */
package payload;

public class Payload extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {
  @SuppressWarnings("WeakerAccess")
  public Payload(boolean secure, String contentType) {
    super(secure);
    this.contentType = contentType;
  }

  public final String contentType;
}
