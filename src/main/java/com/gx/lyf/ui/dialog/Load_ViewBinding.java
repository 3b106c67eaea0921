package com.gx.lyf.ui.dialog;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gx.lyf.R;

/**
 * Binding for Load. The constructor assigns loadText and mProgress from the source view, and
 * unbind clears them. unbind may run only once; a second call throws IllegalStateException because
 * target is already null.
 */
public class Load_ViewBinding<T extends Load> implements Unbinder {
  protected T target;

  public Load_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both views are required, so binding fails if the layout lacks either id.
    target.loadText = finder.findRequiredViewAsType(source, R.id.load_text, "field 'loadText'", TextView.class);
    target.mProgress = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadText = null;
    target.mProgress = null;

    this.target = null;
  }
}
