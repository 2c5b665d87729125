package platforminfo;

import kotlin.KotlinVersion;

public final class KotlinVersionProvider {

  /**
   * Returns null instead of failing when the runtime version class cannot be loaded, so callers
   * must check.
   */
  public static String getKotlinVersion() {
    try {
      return KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      // The version class may be missing at runtime.
      return null;
    }
  }
}
