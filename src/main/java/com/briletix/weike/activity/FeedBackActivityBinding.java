/*
 * Connects FeedBackActivity's submit button and text field to their layout views and sends submit
 * clicks to the activity's onClick. unbind reverses all of this and may run only once.
 */
package com.briletix.weike.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briletix.weike.R;

@SuppressWarnings("unchecked")
public class FeedBackActivityBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  private View viewCommit;

  public FeedBackActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Looked up once as a plain View so the same reference can be cast into the field and also
    // kept, so unbind can detach its listener.
    view = finder.findRequiredView(source, R.id.feedback_commit, "field 'commint' and method 'onClick'");
    target.commint = finder.castView(view, R.id.feedback_commit, "field 'commint'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.content = finder.findRequiredViewAsType(source, R.id.feedback_content, "field 'content'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commint = null;
    target.content = null;

    // Removing the listener drops the anonymous class, which holds the final target passed to the
    // constructor.
    viewCommit.setOnClickListener(null);
    viewCommit = null;

    this.target = null;
  }
}
