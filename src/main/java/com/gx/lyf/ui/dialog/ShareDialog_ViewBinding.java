/*
 * Binds the list and the title input of a ShareDialog and sends taps on the copy button to
 * copy_btn through a debouncing listener. unbind nulls both fields and then detaches the copy
 * listener through the binding's private copy of the button.
 */
package com.gx.lyf.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gx.lyf.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  protected T target;

  private View copyBtnView;

  public ShareDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The title field is bound as an EditText, not a TextView.
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    // The copy button has no target field, so the binding keeps it privately for unbind.
    view = finder.findRequiredView(source, R.id.copy_btn, "method 'copy_btn'");
    copyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy_btn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.title = null;

    // Removing the listener drops the anonymous class's reference to the dialog.
    copyBtnView.setOnClickListener(null);
    copyBtnView = null;

    this.target = null;
  }
}
