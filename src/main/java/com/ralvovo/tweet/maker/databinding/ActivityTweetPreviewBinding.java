/*
 * Maps the activity_tweet_preview layout onto twelve typed view fields plus its LinearLayout root.
 * inflate builds the tree and defers to bind. bind checks the ids in a fixed order and either
 * builds the instance with every view found or throws on the first absent one. The constructor is
 * private, so callers must enter through inflate or bind.
 */
package com.ralvovo.tweet.maker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvovo.tweet.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityTweetPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView operatingSystem;

  @NonNull
  public final ImageView operatingSystemIv;

  /**
   * Typed as RoundedImageView, so bind's cast succeeds only if the layout declares profile_pic
   * with that class or a subclass.
   */
  @NonNull
  public final RoundedImageView profilePic;

  @NonNull
  public final TextView profleName;

  @NonNull
  public final TextView quoteCount;

  @NonNull
  public final TextView retweetCount;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView tweet;

  /**
   * Found by id beneath the root, and never the root itself, since the root is cast to
   * LinearLayout while this field must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout tweetLayout;

  /**
   * Reached only from bind once all twelve lookups succeeded, so none of the stored references is
   * null.
   */
  private ActivityTweetPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountName, @NonNull TextView date, @NonNull TextView likeCount,
      @NonNull TextView operatingSystem, @NonNull ImageView operatingSystemIv,
      @NonNull RoundedImageView profilePic, @NonNull TextView profleName,
      @NonNull TextView quoteCount, @NonNull TextView retweetCount, @NonNull Button save,
      @NonNull TextView tweet, @NonNull ConstraintLayout tweetLayout) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.date = date;
    this.likeCount = likeCount;
    this.operatingSystem = operatingSystem;
    this.operatingSystemIv = operatingSystemIv;
    this.profilePic = profilePic;
    this.profleName = profleName;
    this.quoteCount = quoteCount;
    this.retweetCount = retweetCount;
    this.save = save;
    this.tweet = tweet;
    this.tweetLayout = tweetLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the tree unattached; the caller decides where the returned root goes, for example by
   * passing getRoot to an activity's content view.
   */
  @NonNull
  public static ActivityTweetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTweetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the call returns the inflated root and not the container. Attaching
    // is done manually on the next lines, while parent still shapes the layout params.
    View root = inflater.inflate(R.layout.activity_tweet_preview, parent, false);
    // A true flag with a null parent throws at addView, because parent is dereferenced without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTweetPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Casts follow each lookup, so a view with the right id but the wrong class throws
    // ClassCastException instead of reaching the missing-id report.
    missingId: {
      id = R.id.account_name;
      TextView accountName = (TextView) rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = (TextView) rootView.findViewById(id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.operating_system;
      TextView operatingSystem = (TextView) rootView.findViewById(id);
      if (operatingSystem == null) {
        break missingId;
      }

      // Bound from operating_system_iv, a separate id from operating_system, so the text field and
      // this image are two distinct views.
      id = R.id.operating_system_iv;
      ImageView operatingSystemIv = (ImageView) rootView.findViewById(id);
      if (operatingSystemIv == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      RoundedImageView profilePic = (RoundedImageView) rootView.findViewById(id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.profle_name;
      TextView profleName = (TextView) rootView.findViewById(id);
      if (profleName == null) {
        break missingId;
      }

      id = R.id.quote_count;
      TextView quoteCount = (TextView) rootView.findViewById(id);
      if (quoteCount == null) {
        break missingId;
      }

      id = R.id.retweet_count;
      TextView retweetCount = (TextView) rootView.findViewById(id);
      if (retweetCount == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = (Button) rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tweet;
      TextView tweet = (TextView) rootView.findViewById(id);
      if (tweet == null) {
        break missingId;
      }

      id = R.id.tweet_layout;
      ConstraintLayout tweetLayout = (ConstraintLayout) rootView.findViewById(id);
      if (tweetLayout == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all children are found, so a wrong root
      // type is reported only when nothing is missing.
      return new ActivityTweetPreviewBinding((LinearLayout) rootView, accountName, date, likeCount,
          operatingSystem, operatingSystemIv, profilePic, profleName, quoteCount, retweetCount, save,
          tweet, tweetLayout);
    }
    // Only one missing id is reported per call, such as "com.ralvovo.tweet.maker:id/save". Adding it
    // back may expose the next missing one.
    String missingId = rootView.getResources().getResourceName(id);
    // This is a NullPointerException rather than an InflateException, so handlers written for
    // inflation errors will not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
