/*
 * Base text view that injects BoardEditText from its constructor. Injection is skipped when
 * isInEditMode() reports a design-tool preview. generatedComponent() creates a
 * ViewComponentManager on first call without a lock and returns that manager's component, which
 * the constructor casts to the injector interface.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BoardEditText extends AppCompatMultiAutoCompleteTextView implements GeneratedComponentManager {
  public ViewComponentManager componentManager;

  public boolean injected;

  public Hilt_BoardEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Both conditions must hold: edit-mode rendering never injects, and the injected flag limits
    // the injector call to once per instance.
    if (!isInEditMode() && !injected) {
      injected = true;
      BoardEditText_GeneratedInjector injector = (BoardEditText_GeneratedInjector) generatedComponent();
      // Fails early if this is not a BoardEditText
      BoardEditText editText = (BoardEditText) this;
      injector.injectBoardEditText();
    }
  }

  @Override
  public final Object generatedComponent() {
    // The manager is created on the first call and reused on every later call.
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }
}
