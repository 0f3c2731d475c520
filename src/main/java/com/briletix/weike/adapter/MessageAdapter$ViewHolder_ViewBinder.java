/*
 * Lets Butter Knife bind MessageAdapter.ViewHolder. bind casts the untyped target to that holder,
 * and createUnbinder passes it, the finder and the source view to a new MessageViewHolderUnbinder.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageAdapter$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MessageAdapter.ViewHolder) target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final MessageAdapter.ViewHolder target,
      final Object source) {
    return new MessageViewHolderUnbinder<>(target, finder, source);
  }
}
