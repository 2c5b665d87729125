/*
 * Contract for key-value storage grouped by file name: typed values are saved and read together
 * with their KClass, string sets have their own overloads, and reads return a Result carrying
 * either the value or a CustomError.
 */
package com.bravatec.android.lib.base.interfaces;

import com.bravatec.android.lib.base.classes.CustomError;
import com.bravatec.android.lib.base.classes.Result;

import java.util.Set;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;

public interface PreferencesDataSource {

    void delete(@NotNull String fileName, @NotNull String key);

    @NotNull
    Result<Set<String>, CustomError> get(@NotNull String fileName, @NotNull String key);

    @NotNull
    <T> Result<T, CustomError> get(@NotNull String fileName, @NotNull String key, @NotNull KClass<T> type);

    <T> void save(@NotNull String fileName, @NotNull String key, @NotNull T value, @NotNull KClass<T> type);

    void save(@NotNull String fileName, @NotNull String key, @NotNull Set<String> value);

}
