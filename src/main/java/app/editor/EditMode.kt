package app.editor

/** The photo editor screen's name for the tool in use (no tool, text, paint, filters). */
typealias EditMode = EditorTool
