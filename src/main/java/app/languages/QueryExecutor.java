package app.languages;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface QueryExecutor {

  @NotNull
  <T> List<T> queryAll(@NotNull fq.b_2<T> clazz);
}
