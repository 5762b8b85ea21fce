/*
 * Binds item_spinner_text, whose root is itself the only view, so the binding holds one TextView
 * twice: as the root and as text1.
 */
package com.ralvovo.tweet.maker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvovo.tweet.maker.R;

import java.util.Objects;

public final class ItemSpinnerTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ItemSpinnerTextBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerTextBinding bind(@NonNull View rootView) {
    // Fails at once with the message "rootView" when given null, before any cast is tried.
    Objects.requireNonNull(rootView, "rootView");

    // There is no child lookup here, so the root must itself be a TextView or this cast throws
    // ClassCastException.
    TextView text1 = (TextView) rootView;

    // Both constructor arguments are the same object, so getRoot and text1 refer to one view.
    return new ItemSpinnerTextBinding(text1, text1);
  }
}
