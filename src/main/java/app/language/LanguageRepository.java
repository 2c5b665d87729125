/*
 * Declares one synchronous query that returns the available languages as a non-null list of
 * LanguageEntity.
 */
package app.language;

import com.lorlera.android.core.languages.domain.entities.LanguageEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface LanguageRepository {

  @NotNull
  List<LanguageEntity> getLanguages();

}
