/*
 * Lets ButterKnife bind a video grid holder by creating a VideoGridViewHolderUnbinder, which
 * performs the lookups and is returned for later unbinding.
 */
package com.briletix.weike.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoGridAdapter$ViewHolder_ViewBinder implements ViewBinder<VideoGridAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VideoGridAdapter.ViewHolder target, Object source) {
    return new VideoGridViewHolderUnbinder<>(target, finder, source);
  }
}
