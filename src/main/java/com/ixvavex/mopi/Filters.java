/*
 * Java front end to the mopij native library, loaded once when the class initializes. The
 * constructor passes the frame size and an int array of filters, such as the constants below, to
 * create; process then takes a YUV frame and fills an RGB buffer, while the set methods take an id
 * plus filter-specific values. finalize calls dispose when the object is collected.
 */
package com.ixvavex.mopi;

public class Filters {
  static {
    System.loadLibrary("mopij");
  }

  public static final int NO_FILTER = 0;
  public static final int BILATERAL_FILTER = 1;
  public static final int BLENDALPHA_FILTER = 2;
  public static final int RETRO_FILTER = 3;
  public static final int LORDKELVIN_FILTER = 4;
  public static final int WALDEN_FILTER = 5;
  public static final int INKWELL_FILTER = 6;
  public static final int NASHVILLE_FILTER = 7;
  public static final int COLLAGE_FILTER = 8;
  public static final int LUMINANCE_FILTER = 9;
  
  /**
   * No Java method in this class reads or writes it.
   */
  private long context;
  
  public Filters(int width, int height, int[] filters) {    
    create(width, height, filters);
  }
  
  /**
   * Calls dispose before the base finalizer; finalization timing is up to the garbage collector,
   * so this may run late.
   */
  @Override
  protected void finalize() throws Throwable {
    dispose();    
    super.finalize();
  }
  
  public native int create(int width, int height, int[] filters);
  public native int process(byte[] yuv, byte[] rgb);
  public native int dispose();

  public static native int getVersion(byte[] yuv);
  
  public native int setBilateralDistance(int id, float distance);
  public native int setBilateralHorizontal(int id);
  public native int setBilateralVertical(int id);
  
  public native int setBlendAlphaWatermark(int id, int width, int height, int resizeType, int align, byte[] yuv);
  public native int setBlendAlphaAlpha(int id, float alpha);
  
  public native int setCollageCover(int id, int width, int height, int scheme, byte[] rgb);

  /** setCollageCover with scheme 0. */
  public int setCollageCover(int id, int width, int height, byte[] rgb) {
    return setCollageCover(id, width, height, 0, rgb);
  }
  public native int setCollagePlacement(int id, int index, int x, int y, int corner);

  public native int setLuminanceBrightness(int context, float brightness);
  public native int setLuminanceContrast(int context, float contrast);
}
