/*
 * Wraps the activity_main layout in an object with one final field per required view plus the
 * LinearLayout root. The inflate methods build the view tree and pass it to bind. bind looks up
 * each of the thirteen children by id and hands them to the private constructor, so every instance
 * comes from a tree that contained all of them. If a child is absent, construction stops with a
 * NullPointerException naming the first missing id.
 */
package com.ralvovo.tweet.maker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ralvovo.tweet.maker.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as LinearLayout because bind casts
   * the root view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addPhotoIcon;

  @NonNull
  public final Button create;

  @NonNull
  public final TextInputEditText date;

  @NonNull
  public final RelativeLayout imageCLick;

  /**
   * Field names do not always match the ids behind them: this field is bound from R.id.like_count,
   * just as operatingSystem, profleName, quoteCount, retweetCount and userName are bound from
   * their underscored ids.
   */
  @NonNull
  public final TextInputEditText likeCount;

  @NonNull
  public final CardView myCardView;

  @NonNull
  public final TextInputEditText operatingSystem;

  @NonNull
  public final TextInputEditText profleName;

  @NonNull
  public final TextInputEditText quoteCount;

  @NonNull
  public final TextInputEditText retweetCount;

  @NonNull
  public final ImageView roundedimage;

  @NonNull
  public final TextInputEditText tweet;

  @NonNull
  public final TextInputEditText userName;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView addPhotoIcon,
      @NonNull Button create, @NonNull TextInputEditText date, @NonNull RelativeLayout imageCLick,
      @NonNull TextInputEditText likeCount, @NonNull CardView myCardView,
      @NonNull TextInputEditText operatingSystem, @NonNull TextInputEditText profleName,
      @NonNull TextInputEditText quoteCount, @NonNull TextInputEditText retweetCount,
      @NonNull ImageView roundedimage, @NonNull TextInputEditText tweet,
      @NonNull TextInputEditText userName) {
    this.rootView = rootView;
    this.addPhotoIcon = addPhotoIcon;
    this.create = create;
    this.date = date;
    this.imageCLick = imageCLick;
    this.likeCount = likeCount;
    this.myCardView = myCardView;
    this.operatingSystem = operatingSystem;
    this.profleName = profleName;
    this.quoteCount = quoteCount;
    this.retweetCount = retweetCount;
    this.roundedimage = roundedimage;
    this.tweet = tweet;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so nothing is attached and the root's layout params are not
   * resolved against any parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater returns the parent
    // instead of the inflated root, and bind would then search from the wrong view. The parent is
    // still supplied so that layout params are generated for it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // findViewById searches rootView and its descendants. A view that exists but has a different
    // class does not break out here: it fails at its cast with ClassCastException.
    missingId: {
      id = R.id.addPhotoIcon;
      ImageView addPhotoIcon = (ImageView) rootView.findViewById(id);
      if (addPhotoIcon == null) {
        break missingId;
      }

      id = R.id.create;
      Button create = (Button) rootView.findViewById(id);
      if (create == null) {
        break missingId;
      }

      id = R.id.date;
      TextInputEditText date = (TextInputEditText) rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.imageCLick;
      RelativeLayout imageCLick = (RelativeLayout) rootView.findViewById(id);
      if (imageCLick == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextInputEditText likeCount = (TextInputEditText) rootView.findViewById(id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.myCardView;
      CardView myCardView = (CardView) rootView.findViewById(id);
      if (myCardView == null) {
        break missingId;
      }

      id = R.id.operating_system;
      TextInputEditText operatingSystem = (TextInputEditText) rootView.findViewById(id);
      if (operatingSystem == null) {
        break missingId;
      }

      id = R.id.profle_name;
      TextInputEditText profleName = (TextInputEditText) rootView.findViewById(id);
      if (profleName == null) {
        break missingId;
      }

      id = R.id.quote_count;
      TextInputEditText quoteCount = (TextInputEditText) rootView.findViewById(id);
      if (quoteCount == null) {
        break missingId;
      }

      id = R.id.retweet_count;
      TextInputEditText retweetCount = (TextInputEditText) rootView.findViewById(id);
      if (retweetCount == null) {
        break missingId;
      }

      id = R.id.roundedimage;
      ImageView roundedimage = (ImageView) rootView.findViewById(id);
      if (roundedimage == null) {
        break missingId;
      }

      id = R.id.tweet;
      TextInputEditText tweet = (TextInputEditText) rootView.findViewById(id);
      if (tweet == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextInputEditText userName = (TextInputEditText) rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a layout with a different root type throws
      // ClassCastException here even when all children are present.
      return new ActivityMainBinding((LinearLayout) rootView, addPhotoIcon, create, date, imageCLick,
          likeCount, myCardView, operatingSystem, profleName, quoteCount, retweetCount, roundedimage,
          tweet, userName);
    }
    // The resource name has the form "com.ralvovo.tweet.maker:id/create", so the message names the
    // view by its id.
    String missingId = rootView.getResources().getResourceName(id);
    // The lookup order decides which id is reported. If both date and tweet are absent, the break
    // happens at date, the third lookup, so only date's resource name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
