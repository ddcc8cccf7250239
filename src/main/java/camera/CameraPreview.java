/*
 * Holds one preview target, either a SurfaceHolder or a SurfaceTexture chosen by the constructor,
 * and hands it to an android.hardware.Camera when attachTo is called.
 */
package camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraPreview {
  private SurfaceTexture texture;
  private SurfaceHolder holder;

  public CameraPreview(SurfaceHolder surfaceHolder) {
	if (surfaceHolder == null) {
      throw new IllegalArgumentException("surfaceHolder may not be null");
    }
	holder = surfaceHolder;
  }

  public CameraPreview(SurfaceTexture surfaceTexture) {
	if (surfaceTexture == null) {
      throw new IllegalArgumentException("surfaceTexture may not be null");
    }
	texture = surfaceTexture;
  }

  public void attachTo(Camera rawCamera) throws IOException {
    // Each constructor sets only one of the two fields, so the texture branch runs only for
    // previews built from a SurfaceTexture.
    if (holder != null) {
      rawCamera.setPreviewDisplay(holder);
    } else {
      rawCamera.setPreviewTexture(texture);
    }
  }
}
