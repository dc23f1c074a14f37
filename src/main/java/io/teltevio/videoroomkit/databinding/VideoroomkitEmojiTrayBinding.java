/*
 * Maps the emoji tray layout onto fields: a tray ConstraintLayout, seven count TextViews and seven
 * Space placeholders numbered 1 to 7, all under a ConstraintLayout root. bind resolves all fifteen
 * children in a fixed order and throws a NullPointerException naming the first missing id. inflate
 * creates the layout and then calls bind. The conference binding also calls bind on the tray view
 * it finds by id, so the same id rules apply inside that screen.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;

public final class VideoroomkitEmojiTrayBinding implements ViewBinding {
  /**
   * Public, so code holding this binding may use rootView directly as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The tray container, separate from the root; both are ConstraintLayouts, and the root cast and
   * this lookup are independent checks.
   */
  @NonNull
  public final ConstraintLayout videoroomkitClEmojiTray;

  /**
   * Counts and placeholders are separate numbered fields, not arrays, so code that walks them must
   * name each field. Nothing in this class ties a count to the placeholder with the same number
   * beyond the name.
   */
  @NonNull
  public final TextView videoroomkitEomjiCount1;

  @NonNull
  public final TextView videoroomkitEomjiCount2;

  @NonNull
  public final TextView videoroomkitEomjiCount3;

  @NonNull
  public final TextView videoroomkitEomjiCount4;

  @NonNull
  public final TextView videoroomkitEomjiCount5;

  @NonNull
  public final TextView videoroomkitEomjiCount6;

  @NonNull
  public final TextView videoroomkitEomjiCount7;

  /**
   * Declared as Space, so each placeholder id must belong to a Space view in the layout, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Space videoroomkitEomjiPlaceholder1;

  @NonNull
  public final Space videoroomkitEomjiPlaceholder2;

  @NonNull
  public final Space videoroomkitEomjiPlaceholder3;

  @NonNull
  public final Space videoroomkitEomjiPlaceholder4;

  @NonNull
  public final Space videoroomkitEomjiPlaceholder5;

  @NonNull
  public final Space videoroomkitEomjiPlaceholder6;

  @NonNull
  public final Space videoroomkitEomjiPlaceholder7;

  /**
   * Sixteen views are passed by position: the root, the tray, counts 1 to 7, then placeholders 1
   * to 7. bind passes them in this same order, and swapping two arguments of the same type would
   * still compile.
   */
  public VideoroomkitEmojiTrayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout videoroomkitClEmojiTray, @NonNull TextView videoroomkitEomjiCount1,
      @NonNull TextView videoroomkitEomjiCount2, @NonNull TextView videoroomkitEomjiCount3,
      @NonNull TextView videoroomkitEomjiCount4, @NonNull TextView videoroomkitEomjiCount5,
      @NonNull TextView videoroomkitEomjiCount6, @NonNull TextView videoroomkitEomjiCount7,
      @NonNull Space videoroomkitEomjiPlaceholder1, @NonNull Space videoroomkitEomjiPlaceholder2,
      @NonNull Space videoroomkitEomjiPlaceholder3, @NonNull Space videoroomkitEomjiPlaceholder4,
      @NonNull Space videoroomkitEomjiPlaceholder5, @NonNull Space videoroomkitEomjiPlaceholder6,
      @NonNull Space videoroomkitEomjiPlaceholder7) {
    this.rootView = rootView;
    this.videoroomkitClEmojiTray = videoroomkitClEmojiTray;
    this.videoroomkitEomjiCount1 = videoroomkitEomjiCount1;
    this.videoroomkitEomjiCount2 = videoroomkitEomjiCount2;
    this.videoroomkitEomjiCount3 = videoroomkitEomjiCount3;
    this.videoroomkitEomjiCount4 = videoroomkitEomjiCount4;
    this.videoroomkitEomjiCount5 = videoroomkitEomjiCount5;
    this.videoroomkitEomjiCount6 = videoroomkitEomjiCount6;
    this.videoroomkitEomjiCount7 = videoroomkitEomjiCount7;
    this.videoroomkitEomjiPlaceholder1 = videoroomkitEomjiPlaceholder1;
    this.videoroomkitEomjiPlaceholder2 = videoroomkitEomjiPlaceholder2;
    this.videoroomkitEomjiPlaceholder3 = videoroomkitEomjiPlaceholder3;
    this.videoroomkitEomjiPlaceholder4 = videoroomkitEomjiPlaceholder4;
    this.videoroomkitEomjiPlaceholder5 = videoroomkitEomjiPlaceholder5;
    this.videoroomkitEomjiPlaceholder6 = videoroomkitEomjiPlaceholder6;
    this.videoroomkitEomjiPlaceholder7 = videoroomkitEomjiPlaceholder7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitEmojiTrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitEmojiTrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from parent, so attaching, when requested, happens through addView after
    // the root exists.
    View root = inflater.inflate(R.layout.videoroomkit_emoji_tray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search covers rootView's descendants only. When a lookup fails, id holds that view's
   * resource id and control jumps past the return to the error path.
   */
  @NonNull
  public static VideoroomkitEmojiTrayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tray container is checked first, so a layout missing both the tray and a count reports
      // the tray id.
      id = R.id.videoroomkit_cl_emoji_tray;
      ConstraintLayout videoroomkitClEmojiTray = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitClEmojiTray == null) {
        break missingId;
      }

      // Counts are checked in ascending order; for example, if count3 and count5 are both missing,
      // id is videoroomkit_eomji_count3 when the block exits.
      id = R.id.videoroomkit_eomji_count1;
      TextView videoroomkitEomjiCount1 = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEomjiCount1 == null) {
        break missingId;
      }

      id = R.id.videoroomkit_eomji_count2;
      TextView videoroomkitEomjiCount2 = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEomjiCount2 == null) {
        break missingId;
      }

      id = R.id.videoroomkit_eomji_count3;
      TextView videoroomkitEomjiCount3 = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEomjiCount3 == null) {
        break missingId;
      }

      id = R.id.videoroomkit_eomji_count4;
      TextView videoroomkitEomjiCount4 = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEomjiCount4 == null) {
        break missingId;
      }

      id = R.id.videoroomkit_eomji_count5;
      TextView videoroomkitEomjiCount5 = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEomjiCount5 == null) {
        break missingId;
      }

      id = R.id.videoroomkit_eomji_count6;
      TextView videoroomkitEomjiCount6 = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEomjiCount6 == null) {
        break missingId;
      }

      id = R.id.videoroomkit_eomji_count7;
      TextView videoroomkitEomjiCount7 = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEomjiCount7 == null) {
        break missingId;
      }

      // Placeholders are checked only after all seven counts were found, so a missing placeholder
      // is reported only when no count is missing.
      id = R.id.videoroomkit_eomji_placeholder1;
      Space videoroomkitEomjiPlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEomjiPlaceholder1 == null) {
        break missingId;
      }

      id = R.id.videoroomkit_eomji_placeholder2;
      Space videoroomkitEomjiPlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEomjiPlaceholder2 == null) {
        break missingId;
      }

      id = R.id.videoroomkit_eomji_placeholder3;
      Space videoroomkitEomjiPlaceholder3 = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEomjiPlaceholder3 == null) {
        break missingId;
      }

      id = R.id.videoroomkit_eomji_placeholder4;
      Space videoroomkitEomjiPlaceholder4 = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEomjiPlaceholder4 == null) {
        break missingId;
      }

      id = R.id.videoroomkit_eomji_placeholder5;
      Space videoroomkitEomjiPlaceholder5 = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEomjiPlaceholder5 == null) {
        break missingId;
      }

      id = R.id.videoroomkit_eomji_placeholder6;
      Space videoroomkitEomjiPlaceholder6 = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEomjiPlaceholder6 == null) {
        break missingId;
      }

      id = R.id.videoroomkit_eomji_placeholder7;
      Space videoroomkitEomjiPlaceholder7 = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEomjiPlaceholder7 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the cast requires the root itself
      // to be a ConstraintLayout.
      return new VideoroomkitEmojiTrayBinding((ConstraintLayout) rootView, videoroomkitClEmojiTray, videoroomkitEomjiCount1, videoroomkitEomjiCount2, videoroomkitEomjiCount3, videoroomkitEomjiCount4, videoroomkitEomjiCount5, videoroomkitEomjiCount6, videoroomkitEomjiCount7, videoroomkitEomjiPlaceholder1, videoroomkitEomjiPlaceholder2, videoroomkitEomjiPlaceholder3, videoroomkitEomjiPlaceholder4, videoroomkitEomjiPlaceholder5, videoroomkitEomjiPlaceholder6, videoroomkitEomjiPlaceholder7);
    }
    // The message is built from the resource name of the failed id; a missing placeholder 7, for
    // example, yields its videoroomkit_eomji_placeholder7 entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
