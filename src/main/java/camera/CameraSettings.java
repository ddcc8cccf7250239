/*
 * Holds a fixed set of camera flags plus a zoom level and a focus mode. The constructor turns
 * every flag off except auto exposure and picks AUTO focus, and setZoom is the only way to change
 * a value afterwards.
 */
package camera;

public class CameraSettings {
  public enum FocusMode {
    AUTO, CONTINUOUS, INFINITY, MACRO
  }

  private boolean autoExposure;
  private boolean autoFocus;
  private boolean meteringLocked;
  private boolean recording;
  private boolean smoothZoom;
  /**
   * Stays -1 until setZoom is called, so getZoom returns -1 before then.
   */
  private int zoom = -1;
  private boolean faceDetection;
  private boolean videoStabilization;
  private FocusMode focusMode;

  public CameraSettings() {
	autoFocus = false;
	faceDetection = false;
	focusMode = FocusMode.AUTO;
	meteringLocked = false;
	recording = false;
	smoothZoom = false;
	videoStabilization = false;
    autoExposure = true;
  }

  public FocusMode getFocusMode() {
	return focusMode;
  }

  public int getZoom() {
	return zoom;
  }

  public boolean isAutoExposure() {
	return autoExposure;
  }

  public boolean isFaceDetection() {
	return faceDetection;
  }

  public boolean isRecording() {
    return recording;
  }

  public boolean isAutoFocus() {
	return autoFocus;
  }

  public boolean isMeteringLocked() {
	return meteringLocked;
  }

  public boolean isSmoothZoom() {
	return smoothZoom;
  }

  public void setZoom(int value) {
    this.zoom = value;
  }
}
