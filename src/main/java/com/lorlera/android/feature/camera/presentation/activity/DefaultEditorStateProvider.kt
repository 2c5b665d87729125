/*
 * Creates a fresh default Flags instance on every call, so no state is shared between callers.
 */
package com.lorlera.android.feature.camera.presentation.activity

import app.editor.Flags

internal val DefaultEditorStateProvider: () -> Flags = { Flags() }
