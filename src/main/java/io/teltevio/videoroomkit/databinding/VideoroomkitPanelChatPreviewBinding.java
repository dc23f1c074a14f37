/*
 * Binds the chat preview panel: a nested binding for a floating counter and a
 * PreviewChatRecyclerView, under a ConstraintLayout root. bind first finds the floating container
 * and checks its two required children inside that container. It then builds the nested binding
 * from them and looks up the recycler view last. inflate creates the layout unattached, adds it to
 * a parent on request, and binds the new root.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

import io.teltevio.videoroomkit.ui.chat.PreviewChatRecyclerView;

public final class VideoroomkitPanelChatPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VideoroomkitCountableTextviewBinding videoroomkitFloating;

  @NonNull
  public final ConstraintLayout videoroomkitPanelChatPreview;

  @NonNull
  public final PreviewChatRecyclerView videoroomkitRvChat;

  public VideoroomkitPanelChatPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoroomkitCountableTextviewBinding videoroomkitFloating,
      @NonNull ConstraintLayout videoroomkitPanelChatPreview,
      @NonNull PreviewChatRecyclerView videoroomkitRvChat) {
    this.rootView = rootView;
    this.videoroomkitFloating = videoroomkitFloating;
    this.videoroomkitPanelChatPreview = videoroomkitPanelChatPreview;
    this.videoroomkitRvChat = videoroomkitRvChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitPanelChatPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoroomkit_floating;
      // Held as a plain View so it can be checked for null before it is cast to the container
      // type.
      View videoroomkitFloating = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitFloating == null) {
        break missingId;
      }

      // The floating counter's children are checked in place; a missing child is reported by its own ID.
      ConstraintLayout floatingRoot = (ConstraintLayout) videoroomkitFloating;
      // floatingId is kept apart from id. A failure inside the container then names the missing
      // child, while id stays on the container lookup that already succeeded.
      int floatingId = R.id.videoroomkit_count;
      TextView videoroomkitCount = ViewBindings.findChildViewById(videoroomkitFloating, floatingId);
      // Starting at null lets one check cover both children. If the count view is missing, the
      // text lookup is skipped, videoroomkitText stays null, and floatingId still names the count
      // ID. If the count is present but the text is missing, floatingId names the text ID.
      ImageView videoroomkitText = null;
      if (videoroomkitCount != null) {
        floatingId = R.id.videoroomkit_text;
        videoroomkitText = ViewBindings.findChildViewById(videoroomkitFloating, floatingId);
      }
      if (videoroomkitText == null) {
        // Resources come from the floating container. The exception leaves bind at once instead of
        // breaking to the outer handler, which would report id.
        String missingFloatingId = videoroomkitFloating.getResources().getResourceName(floatingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingFloatingId));
      }
      VideoroomkitCountableTextviewBinding binding_videoroomkitFloating =
          new VideoroomkitCountableTextviewBinding(floatingRoot, floatingRoot, videoroomkitCount);

      // The panel field is the root itself. A root that is not a ConstraintLayout fails at this
      // cast.
      ConstraintLayout videoroomkitPanelChatPreview = (ConstraintLayout) rootView;

      // The recycler view is looked up only after the floating binding is built. A layout missing
      // both therefore reports the floating child first.
      id = R.id.videoroomkit_rv_chat;
      PreviewChatRecyclerView videoroomkitRvChat = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitRvChat == null) {
        break missingId;
      }

      return new VideoroomkitPanelChatPreviewBinding((ConstraintLayout) rootView,
          binding_videoroomkitFloating, videoroomkitPanelChatPreview, videoroomkitRvChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoroomkitPanelChatPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitPanelChatPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.videoroomkit_panel_chat_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
