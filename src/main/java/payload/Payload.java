package payload;

public class Payload extends e8.a_2 {
  @SuppressWarnings("WeakerAccess")
  public Payload(boolean secure, String contentType) {
    // Subclasses fix this flag: SecurePayload passes true, PlainPayload false.
    super(secure);
    this.contentType = contentType;
  }

  public final String contentType;
}
