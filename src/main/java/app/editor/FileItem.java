/*
 * Pairs a file with a count and a visibility flag, all final; count has no getter, so read the
 * field directly.
 */
package app.editor;

import java.io.File;

public final class FileItem {
    public final File file;
    public final int count;
    public final boolean visible;

    public FileItem(File file, int count, boolean visible) {
        this.file = file;
        this.count = count;
        this.visible = visible;
    }

    public final File getFile() {
        return this.file;
    }

    public final boolean isVisible() {
        return this.visible;
    }
}
