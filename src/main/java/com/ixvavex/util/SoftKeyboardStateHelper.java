/*
 * Detects the soft keyboard opening and closing by listening to global layout passes on a root
 * view and comparing the window's full height with its visible frame. addSoftKeyboardStateListener
 * registers the helper with the view tree and removeSoftKeyboardStateListener unregisters it.
 * While registered, onGlobalLayout flips isSoftKeyboardOpened only on transitions, so the single
 * listener hears each open or close once rather than on every layout pass.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardStateHelper  implements ViewTreeObserver.OnGlobalLayoutListener {
  private final Object object = new Object();
  private final View activityRootView;
  /**
   * Edge-detection state: an open is reported only while this is false and a close only while it
   * is true; callers can seed it through the constructor or the setter.
   */
  private boolean isSoftKeyboardOpened;
  private Context mContext;
  /**
   * Written only when an open is reported, so it keeps the last height after the keyboard closes
   * and stays 0 until the first open.
   */
  private int lastSoftKeyboardHeightInPx;
  private SoftKeyboardStateListener listener;
  
  public interface SoftKeyboardStateListener {
    void onSoftKeyboardOpened(int keyboardHeightInPx);
    void onSoftKeyboardClosed();
  }
  
  public SoftKeyboardStateHelper(View activityRootView) {
    this(activityRootView, false);
  }
  
  public SoftKeyboardStateHelper(View activityRootView, boolean isSoftKeyboardOpened) {
    this.activityRootView = activityRootView;
    this.isSoftKeyboardOpened = isSoftKeyboardOpened;
    mContext = activityRootView.getContext();
  }
  
  @Override
  public void onGlobalLayout() {
    final Rect r = new Rect();
    // If the visible frame can't be read, this layout pass is ignored and the open/closed state is
    // left as it was.
    try {
      activityRootView.getWindowVisibleDisplayFrame(r);
    } catch (Exception e) {
      return;
    }
    
    final int keyboardHeight = activityRootView.getRootView().getHeight();
    // Height handed to the listener: root view height minus the visible bottom, e.g. 2000 - 1100 =
    // 900.
    final int heightDiff = keyboardHeight - r.bottom;
    /*navigation bar height*/
    int navigationBarHeight = 0;
    int resourceId = mContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
    if (resourceId > 0) {
      navigationBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
    }
    /*status bar height*/
    int statusBarHeight = 0;
    resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
    }

    Rect rectangle = new Rect();
    Context context = mContext;
    // For a context that is not an Activity the rectangle stays empty, so its height counts as 0
    // in the sum below.
    if (context instanceof Activity) {
      ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
    }

    // Drives the open/closed decision: e.g. root 2000, status bar 60, navigation bar 120 and
    // visible height 1820 give 0 (closed); visible height 1100 gives 720 (opened).
    final int heightDiff2 = keyboardHeight-(statusBarHeight + navigationBarHeight + rectangle.height());

      if (heightDiff2 > 0 && !isSoftKeyboardOpened) {
        isSoftKeyboardOpened = true;
        notifyOnSoftKeyboardOpened(heightDiff);
      } else if (heightDiff2 <= 0 && isSoftKeyboardOpened) {
        isSoftKeyboardOpened = false;
        notifyOnSoftKeyboardClosed();
      }

  }
  
  public void setIsSoftKeyboardOpened(boolean isSoftKeyboardOpened) {
    this.isSoftKeyboardOpened = isSoftKeyboardOpened;
  }
  
  public boolean isSoftKeyboardOpened() {
    return isSoftKeyboardOpened;
  }
  
  /**
   * Default value is zero (0)
   * @return last saved keyboard height in px
   */
  public int getLastSoftKeyboardHeightInPx() {
    return lastSoftKeyboardHeightInPx;
  }
  
  /**
   * Removing before adding keeps the helper registered at most once when this is called
   * repeatedly; the new listener replaces any earlier one.
   */
  public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
    this.listener = listener;
    activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
  }
  
  /**
   * Clears the stored listener whatever is passed in and stops layout callbacks, so no further
   * state changes are tracked.
   */
  public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
    this.listener = null;
    activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }
  
  private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
    LogUtils.e("Chat", "A");
    this.lastSoftKeyboardHeightInPx = keyboardHeightInPx;
    if (listener != null) {
      listener.onSoftKeyboardOpened(keyboardHeightInPx);
    }
  }
  
  private void notifyOnSoftKeyboardClosed() {
    LogUtils.e("Chat", "C");
    if (listener != null) {
      listener.onSoftKeyboardClosed();
    }
  }

}
