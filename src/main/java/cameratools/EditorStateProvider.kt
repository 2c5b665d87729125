package cameratools

import app.camera.EditorStateContract

/** The camera module's name for the shared editor state. */
typealias EditorStateProvider = EditorStateContract
