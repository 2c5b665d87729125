/*
 * Keeps one android.media.Image reference and forwards getPlanes() to it; nothing here closes the
 * image.
 */
package image;

import android.media.Image;

public final class ImageHolder {

    public final Image image;

    public ImageHolder(Image image) {
        this.image = image;
    }

    public final Image getImage() {
        return image;
    }

    public final Image.Plane[] getPlanes() {
        return image.getPlanes();
    }
}
