package barcode;

/**
 * A class which wraps exceptions encountered when a barcode is written.
 */
public final class WriterException extends Exception {

  public WriterException() {
  }

  public WriterException(String message) {
    super(message);
  }

  /**
   * The message becomes the cause's toString when the cause is non-null.
   */
  public WriterException(Throwable cause) {
    super(cause);
  }

}
