package barcode;

/**
 * Exception with a shared instance that carries no stack trace.
 */
public final class d_2 extends ReaderException {
  public static final d_2 c = new d_2();

  static {
    c.setStackTrace(ReaderException.NO_TRACE);
  }

  // A fresh instance is only created when stack traces are enabled.
  public static d_2 a() {
    // The shared instance avoids an allocation per failure; its trace was cleared once,
    // statically.
    if (ReaderException.isStackTrace) {
      return new d_2();
    }

    return c;
  }
}
