/*
 * Builds a text description of registered library versions, written as name/version entries
 * separated by spaces. The constructor joins the injected set once and keeps the result.
 * getDescription appends the library versions of the HeartBeatController, read again on each call,
 * when that set is not empty. component declares a dependency on the set of LibraryVersion
 * components. Its factory calls createPlatformInfo, which takes that set from the container along
 * with HeartBeatController.getInstance().
 */
package platforminfo;

import components.Component;
import components.ComponentContainer;
import components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Platform info implementation that describes the registered library versions.
 */
public class PlatformInfoRegistrar implements PlatformInfo {

  public final String infoString;
  public final HeartBeatController heartBeatInfo;

  public PlatformInfoRegistrar(Set<LibraryVersion> libraries, HeartBeatController heartBeatInfo) {
    // The set is joined only here, so later changes to it do not alter infoString.
    this.infoString = joinLibraryVersions(libraries);
    this.heartBeatInfo = heartBeatInfo;
  }

  /** Returns the joined library versions, followed by the controller's library versions if any. */
  @Override
  public String getDescription() {
    // When the controller's set is empty, infoString is returned alone, which avoids a trailing
    // space.
    if (heartBeatInfo.getLibraryVersions().isEmpty()) {
      return infoString;
    }
    return infoString + ' ' + joinLibraryVersions(heartBeatInfo.getLibraryVersions());
  }

  /** Returns the necessary {@link Component} for composing a {@link PlatformInfo}. */
  public static Component<PlatformInfo> component() {
    return Component.builder(PlatformInfo.class)
        .add(Dependency.setOf(LibraryVersion.class))
        .factory(container -> createPlatformInfo(container)).build();
  }

  public static PlatformInfo createPlatformInfo(ComponentContainer container) {
    return new PlatformInfoRegistrar(
        container.setOf(LibraryVersion.class),
        HeartBeatController.getInstance());
  }

  public static String joinLibraryVersions(Set<LibraryVersion> libraryVersions) {
    StringBuilder builder = new StringBuilder();
    // Entries follow the set's iteration order: {a/1, b/2} gives "a/1 b/2", and an empty set gives
    // a zero-length string.
    for (Iterator<LibraryVersion> iterator = libraryVersions.iterator(); iterator.hasNext(); ) {
      LibraryVersion libraryVersion = iterator.next();

      builder.append(libraryVersion.getLibraryName())
          .append('/')
          .append(libraryVersion.getVersion());

      // A space is added only between entries, never after the last one.
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }

    return builder.toString();
  }

}
