package platforminfo;

import android.content.Context;

import components.Component;
import components.ComponentContainer;
import components.Dependency;

/**
 * Provides factory methods for registration of {@link LibraryVersion} instances.
 */
public class LibraryVersionComponents {

  /** Registers a {@link LibraryVersion} with the given library name and version. */
  public static Component<?> libraryVersionComponent(
      String libraryName, String version) {
    // The version is fixed at registration time and added to the shared LibraryVersion set.
    return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
  }

  /**
   * Registers a {@link LibraryVersion} determined from a given library name and
   * extractor method.
   */
  public static Component<?> contextLibraryVersionComponent(
      final String libraryName, final VersionExtractor<Context> extractor) {
    // The version is extracted only when the container builds this component, and building it
    // needs a Context registered in that container.
    return Component.intoSetBuilder(LibraryVersion.class)
        .add(Dependency.required(Context.class))
        .factory(
            container ->
                createContextLibraryVersion(libraryName, extractor, container)).build();
  }

  public static LibraryVersion createContextLibraryVersion(
      String libraryName,
      VersionExtractor extractor,
      ComponentContainer container) {
    // The extractor receives whatever Context the container holds, and its result is passed on
    // unchanged as the version.
    Context applicationContext = container.get(Context.class);
    return LibraryVersion.create(
        libraryName, extractor.extractVersion(applicationContext));
  }

  /** An interface to extract version of the given library. */
  public interface VersionExtractor<T> {
    String extractVersion(T element);
  }
}
