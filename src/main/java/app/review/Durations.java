/*
 * Exposes two durations in milliseconds through a shared DurationDefaults instance, reachable as
 * Durations.defaults. The static initializer sets the session timeout to two hours and retention
 * to one day.
 */
package app.review;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public interface Durations {

  @NotNull
  DurationDefaults defaults = DurationDefaults.INSTANCE;

  final class DurationDefaults {

    public static final DurationDefaults INSTANCE;

    /**
     * Not final, so unlike retentionMillis it can be reassigned, and getSessionTimeoutMillis
     * returns whatever value was stored last.
     */
    public static long sessionTimeoutMillis;
    public static final long retentionMillis;

    /**
     * An instance getter that reads a static field, so every instance, INSTANCE included, returns
     * the same value.
     */
    public final long getSessionTimeoutMillis() {
      return DurationDefaults.sessionTimeoutMillis;
    }

    public final long getRetentionMillis() {
      return DurationDefaults.retentionMillis;
    }

    static {
      INSTANCE = new DurationDefaults();
      // Two hours is 2 × 3,600,000 = 7,200,000 ms. One day on the next line is 24 × 3,600,000 =
      // 86,400,000 ms.
      sessionTimeoutMillis = TimeUnit.HOURS.toMillis(2L);
      retentionMillis = TimeUnit.DAYS.toMillis(1L);
    }
  }
}
