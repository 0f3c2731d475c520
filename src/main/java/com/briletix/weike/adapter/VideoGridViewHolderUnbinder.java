/*
 * Performs the view lookups for a video grid holder: the cover image, title and description are
 * resolved by id in the constructor, then cleared together with the target by a single unbind
 * call.
 */
package com.briletix.weike.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;

public class VideoGridViewHolderUnbinder<T extends VideoGridAdapter.ViewHolder> implements Unbinder {

    protected T target;

    public VideoGridViewHolderUnbinder(T target, Finder finder, Object source){

        this.target = target;

        // The cover must be a SimpleDraweeView in the layout.
        target.image = finder.findRequiredViewAsType(source, R.id.video_image, "field 'image'",
                SimpleDraweeView.class);
        target.title = finder.findRequiredViewAsType(source, R.id.video_title, "field 'title'",
                TextView.class);
        target.description = finder.findRequiredViewAsType(source, R.id.video_description, "field 'description'",
                TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call is rejected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.image = null;
        target.title = null;
        target.description = null;

        this.target = null;
    }

}
