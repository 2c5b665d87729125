/*
 * Holds a mutable width and height; equality, hash code and the text form such as 3x4 all come
 * from those two public ints.
 */
package barcode;

/**
 * Simply encapsulates a width and height.
 */
public final class Dimension {

  public int width;
  public int height;

  /**
   * @return the height
   */
  public int getHeight() {
    return height;
  }

  /**
   * @return the width
   */
  public int getWidth() {
    return width;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof Dimension) {
      Dimension d = (Dimension) other;
      return width == d.width && height == d.height;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For example, 3 by 4 hashes to 3 * 32713 + 4 = 98143.
    return width * 32713 + height;
  }

  @Override
  public String toString() {
    return width + "x" + height;
  }
}
