package app.camera

/** The editor view model's name for the editor state. */
typealias PhotoEditorStateManager = EditorStateContract
