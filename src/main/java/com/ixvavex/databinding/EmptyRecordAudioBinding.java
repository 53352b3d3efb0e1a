/*
 * Wraps the empty_record_audio layout. inflate builds the view tree and passes its root
 * LinearLayout to bind, which finds the one required TextView by id and stores both views in final
 * fields.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

@SuppressWarnings("unused")
public final class EmptyRecordAudioBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tipsInfoTv;

  private EmptyRecordAudioBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tipsInfoTv) {
    this.rootView = rootView;
    this.tipsInfoTv = tipsInfoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyRecordAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyRecordAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply the root's layout params; the
    // root is added to parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.empty_record_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyRecordAudioBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup runs, so on failure id always names tips_info_tv in the exception message.
    missingId: {
      id = R.id.tips_info_tv;
      TextView tipsInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsInfoTv == null) {
        break missingId;
      }

      // Throws a ClassCastException if rootView is not a LinearLayout.
      return new EmptyRecordAudioBinding((LinearLayout) rootView, tipsInfoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
