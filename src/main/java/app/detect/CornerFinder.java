/*
 * Finds the four corners of a dark shape in a binary image around a chosen point. The constructor
 * fixes a small starting square. detect() widens a rectangle from that square one side at a time
 * until no border line touches a dark pixel. Then, for each corner, it sweeps diagonals of growing
 * length inward from that corner of the rectangle and keeps the first dark pixel it samples.
 * expandCorners nudges each found point by one pixel and returns them in a fixed order. The
 * starting box fields are never changed, so each detect() call starts from the same square.
 */
package app.detect;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

public final class CornerFinder {
  /**
   * Read-only source image; every scan reads it through get(x, y), which is true for a dark pixel.
   */
  private final BitMatrix image;
  private final int height;
  private final int width;
  /**
   * Edges of the starting box, fixed at construction; detect() copies them into locals before
   * growing.
   */
  private final int left;
  private final int right;
  private final int top;
  private final int bottom;

  /**
   * Starts from a 10-pixel square centred on the image; a 20x20 image gives centre (10,10) and a
   * box spanning 5..15 on both axes.
   */
  public CornerFinder(BitMatrix image) throws NotFoundException {
    this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
  }

  public CornerFinder(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
    this.image = image;
    this.height = image.getHeight();
    this.width = image.getWidth();
    // Integer halving drops a pixel for odd sizes: initSize 11 gives halfsize 5, so the box spans
    // x-5..x+5, the same as size 10.
    int halfsize = initSize / 2;
    this.left = x - halfsize;
    this.right = x + halfsize;
    this.top = y - halfsize;
    this.bottom = y + halfsize;
    // The whole starting box must lie inside the image, otherwise no search is attempted; x=3 with
    // size 10 gives left=-2 and throws.
    if (this.top < 0 || this.left < 0 || this.bottom >= this.height || this.right >= this.width) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  // Shifts each corner by one pixel; the direction depends on which half of the image the bottom-right corner lies in.
  private ResultPoint[] expandCorners(ResultPoint bottomRight, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint topLeft) {
    float brx = bottomRight.getX();
    float bry = bottomRight.getY();
    float blx = bottomLeft.getX();
    float bly = bottomLeft.getY();
    float trx = topRight.getX();
    float try1 = topRight.getY();
    float tlx = topLeft.getX();
    float tly = topLeft.getY();
    // The result is ordered top-left, bottom-left, top-right, bottom-right, which differs from the
    // parameter order.
    return brx < (float) this.width / 2.0F ?
            new ResultPoint[]{new ResultPoint(tlx - 1.0F, tly + 1.0F), new ResultPoint(blx + 1.0F, bly + 1.0F),
                    new ResultPoint(trx - 1.0F, try1 - 1.0F), new ResultPoint(brx + 1.0F, bry - 1.0F)} :
            new ResultPoint[]{new ResultPoint(tlx + 1.0F, tly + 1.0F), new ResultPoint(blx + 1.0F, bly - 1.0F),
                    new ResultPoint(trx - 1.0F, try1 + 1.0F), new ResultPoint(brx - 1.0F, bry - 1.0F)};
  }

  /**
   * Returns true at the first dark pixel between start and end inclusive; onX scans along x on row
   * fixed, otherwise along y on column fixed.
   */
  private boolean scanLineForDark(int start, int end, int fixed, boolean onX) {
    int i;
    if (onX) {
      for (i = start; i <= end; ++i) {
        if (this.image.get(i, fixed)) {
          return true;
        }
      }
    } else {
      for (i = start; i <= end; ++i) {
        if (this.image.get(fixed, i)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Walks from (x1,y1) toward (x2,y2) in rounded steps of about one pixel and returns the first
   * dark sample, or null if there is none. The end point itself is never sampled, and when the
   * distance rounds to 0 the loop does not run and null comes back.
   */
  private ResultPoint sampleAlongSegment(float x1, float y1, float x2, float y2) {
    float distf = MathUtils.distance(x1, y1, x2, y2);
    int dist = (int) MathUtils.round(distf);
    float px = (x2 - x1) / (float) dist;
    float py = (y2 - y1) / (float) dist;

    // Example: from (0,3) to (3,0) the distance 4.24 rounds to 4, the step is (0.75,-0.75), and
    // the samples are (0,3), (1,2), (2,2), (2,1).
    for (int i = 0; i < dist; ++i) {
      int sx = (int) MathUtils.round((float) i * px + x1);
      int sy = (int) MathUtils.round((float) i * py + y1);
      if (this.image.get(sx, sy)) {
        return new ResultPoint(sx, sy);
      }
    }

    return null;
  }

  /**
   * Returns the corners in expandCorners' order, or throws NotFoundException when the rectangle
   * reaches an image edge, never meets a dark pixel, or a corner sweep finds nothing.
   */
  public ResultPoint[] detect() throws NotFoundException {
    int left = this.left;
    int right = this.right;
    int top = this.top;
    int bottom = this.bottom;
    boolean sizeExceeded = false;
    boolean foundCorners = false;
    boolean foundOnBorder = true;
    boolean foundRight = false;
    boolean foundBottom = false;
    boolean foundLeft = false;
    boolean foundTop = false;

    // Grow the rectangle outward until every border line is free of dark pixels
    while (foundOnBorder) {
      foundOnBorder = false;

      boolean rightDark = true;
      // Until the first dark line on this side is found, white lines are skipped outward too;
      // after that, the side moves only while its border line is dark. Once foundRight is set,
      // later passes scan once and stop on white.
      while ((rightDark || !foundRight) && right < this.width) {
        rightDark = this.scanLineForDark(top, bottom, right, false);
        if (rightDark) {
          ++right;
          foundOnBorder = true;
          foundRight = true;
        } else if (!foundRight) {
          ++right;
        }
      }

      // Running off the image means the shape is not enclosed by white, so the search fails.
      if (right >= this.width) {
        sizeExceeded = true;
        break;
      }

      boolean bottomDark = true;
      while ((bottomDark || !foundBottom) && bottom < this.height) {
        bottomDark = this.scanLineForDark(left, right, bottom, true);
        if (bottomDark) {
          ++bottom;
          foundOnBorder = true;
          foundBottom = true;
        } else if (!foundBottom) {
          ++bottom;
        }
      }

      if (bottom >= this.height) {
        sizeExceeded = true;
        break;
      }

      boolean leftDark = true;
      while ((leftDark || !foundLeft) && left >= 0) {
        leftDark = this.scanLineForDark(top, bottom, left, false);
        if (leftDark) {
          --left;
          foundOnBorder = true;
          foundLeft = true;
        } else if (!foundLeft) {
          --left;
        }
      }

      if (left < 0) {
        sizeExceeded = true;
        break;
      }

      boolean topDark = true;
      while ((topDark || !foundTop) && top >= 0) {
        topDark = this.scanLineForDark(left, right, top, true);
        if (topDark) {
          --top;
          foundOnBorder = true;
          foundTop = true;
        } else if (!foundTop) {
          --top;
        }
      }

      if (top < 0) {
        sizeExceeded = true;
        break;
      }

      // Any side that grew forces another full pass over all four sides, because growing one side
      // lengthens the other sides' border lines.
      if (foundOnBorder) {
        foundCorners = true;
      }
    }

    // The loop exits only after a pass with no dark border pixel, so foundCorners is true only if
    // some earlier pass grew a side.
    if (sizeExceeded || !foundCorners) {
      throw NotFoundException.getNotFoundInstance();
    } else {
      // The rectangle's width caps the diagonal offset for all four corner sweeps.
      int maxSize = right - left;

      ResultPoint bottomLeftPoint = null;
      // Each offset tries the diagonal that cuts off the bottom-left corner, from (left,
      // bottom-offset) to (left+offset, bottom), so the first diagonal holding a dark pixel
      // decides the point.
      for (int offset = 1; bottomLeftPoint == null && offset < maxSize; ++offset) {
        bottomLeftPoint = this.sampleAlongSegment((float) left, (float) (bottom - offset), (float) (left + offset), (float) bottom);
      }

      if (bottomLeftPoint == null) {
        throw NotFoundException.getNotFoundInstance();
      } else {
        ResultPoint topLeftPoint = null;
        for (int offset = 1; topLeftPoint == null && offset < maxSize; ++offset) {
          topLeftPoint = this.sampleAlongSegment((float) left, (float) (top + offset), (float) (left + offset), (float) top);
        }

        if (topLeftPoint == null) {
          throw NotFoundException.getNotFoundInstance();
        } else {
          ResultPoint topRightPoint = null;
          for (int offset = 1; topRightPoint == null && offset < maxSize; ++offset) {
            topRightPoint = this.sampleAlongSegment((float) right, (float) (top + offset), (float) (right - offset), (float) top);
          }

          if (topRightPoint == null) {
            throw NotFoundException.getNotFoundInstance();
          } else {
            ResultPoint bottomRightPoint = null;
            for (int offset = 1; bottomRightPoint == null && offset < maxSize; ++offset) {
              bottomRightPoint = this.sampleAlongSegment((float) right, (float) (bottom - offset), (float) (right - offset), (float) bottom);
            }

            if (bottomRightPoint == null) {
              throw NotFoundException.getNotFoundInstance();
            } else {
              return this.expandCorners(bottomRightPoint, bottomLeftPoint, topRightPoint, topLeftPoint);
            }
          }
        }
      }
    }
  }
}
