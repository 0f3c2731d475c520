/*
 * ButterKnife calls bind, which returns a new PlayerViewBinder for target, finder and source; that
 * Unbinder later releases the bindings.
 */
package com.briletix.weike.customeview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds IjkPlayerVideoView's player views through PlayerViewBinder.
 */
public final class IjkPlayerVideoView_ViewBinder implements ViewBinder<IjkPlayerVideoView> {
  @Override public Unbinder bind(Finder finder, IjkPlayerVideoView target, Object source) {
    return new PlayerViewBinder<>(target, finder, source);
  }
}
