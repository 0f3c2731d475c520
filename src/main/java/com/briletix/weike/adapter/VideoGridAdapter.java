/*
 * Presents curriculum records as video tiles in a RecyclerView. Every row uses one layout, so
 * onCreateViewHolder ignores the view type. onBindViewHolder sets the title and description from
 * the record and loads its video cover into the image. An optional click listener, registered
 * before binding, is attached to each row and reports the row view and its position.
 */
package com.briletix.weike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;
import com.briletix.weike.image.ImageLoader;
import com.briletix.weike.bean.CurriculumBean;

import java.util.List;

public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.ViewHolder> {
    private List<CurriculumBean.DataBean> items;
    private Context context;
    private VideoItemClickListener listener;

    public VideoGridAdapter(List<CurriculumBean.DataBean> items, Context
            context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public VideoGridAdapter.ViewHolder onCreateViewHolder
            (ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder
            (VideoGridAdapter.ViewHolder holder, final int position) {
        bindVideoViewHolder(holder, position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an id stays tied to a slot in the list, not to a record.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(VideoItemClickListener listener) {
        this.listener = listener;
    }

    public ViewHolder createVideoViewHolder(ViewGroup parent, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout
                .itemview_video, null));
    }

    public void bindVideoViewHolder(final ViewHolder holder, final int position) {
        CurriculumBean.DataBean bean = items.get(position);
        // Title and description both show the course name.
        holder.description.setText(bean.getCourseName());
        holder.title.setText(bean.getCourseName());
        // Cover loading is handed to ImageLoader with the record's video cover value.
        ImageLoader.loadImage(holder.image, bean.getMVideoCover());

        // Rows bound before a listener is set have no click handler until they are bound again.
        if(listener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_image)
        SimpleDraweeView image;
        @BindView(R.id.video_title)
        TextView title;
        @BindView(R.id.video_description)
        TextView description;

        public ViewHolder(View itemView) {
            super(itemView);
            // Populates the three @BindView fields from itemView when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface VideoItemClickListener{
        void onItemClick(View view, int position);
    }
}
