/*
 * Shows one teacher's profile from the launching intent's extras, with a two-page tabbed pager
 * below it. onCreate has to run in order. First the bound views are filled and teacherId is stored
 * by loadExtras. Only then does initViewPager build two TeacherVideoFragment pages for that id,
 * one with "0" and one with "1". The description is parsed as HTML, and HtmlImageGetter fetches
 * each of its images asynchronously. The pager's scroller is then swapped by reflection to set the
 * swipe duration.
 */
package com.briletix.weike.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;
import com.briletix.weike.adapter.FragmentListPagerAdapter;
import com.briletix.weike.customeview.ScrollerWithDuration;
import com.briletix.weike.fragment.TeacherVideoFragment;
import com.briletix.weike.image.ImageLoader;
import com.briletix.weike.util.ImageDrawable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TeacherDetailActivity extends BaseActivity {

    @BindView(R.id.teacher_detail_name)
    TextView name;
    @BindView(R.id.teacher_detail_tabs)
    TabLayout tabLayout;
    @BindView(R.id.teacher_detail_avatar)
    SimpleDraweeView avatar;
    @BindView(R.id.teacher_detail_desciption)
    TextView description;
    @BindView(R.id.teacher_detail_pager)
    ViewPager mViewPager;
    public List<Fragment> fragments = new ArrayList<>();
    private FragmentListPagerAdapter pagerAdapter;
    private int selectedPage = 0;
    private int lastPage = 0;
    /**
     * Read from the "id" extra and passed to both pager fragments, so it must be set before
     * initViewPager runs.
     */
    private String teacherId;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        bindViews();
        loadExtras();
        initViewPager();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void loadExtras() {
        // Expects extras under the keys name, description, imageUrl and id, which
        // TeacherSearchResultActivity puts. With no extras bundle, getExtras returns null and the
        // next call throws.
        Bundle bundle = getIntent().getExtras();
        name.setText(bundle.getString("name"));
        description.setText(Html.fromHtml(bundle.getString("description"), new HtmlImageGetter(description), null));
        ImageLoader.load(avatar, bundle.getString("imageUrl"));
        teacherId = bundle.getString("id");
    }

    /**
     * 设置viewpager滚动的速度
     */
    private void setViewPagerScrollSpeed() {
        // Replaces the pager's private field named "mScroller" with a scroller whose duration is set to
        // 300. If the field lookup or assignment throws, the exception is dropped and the pager
        // keeps its own scroller.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ScrollerWithDuration scroller = new ScrollerWithDuration(context, new AccelerateInterpolator());
            scroller.setScrollDuration(300);
            mScroller.set(mViewPager, scroller);
        } catch (Exception e) {

        }
    }

    /**
     * 初始化ViewPager
     */
    public void initViewPager() {

        fragments.add(TeacherVideoFragment.newInstance(teacherId, "0"));
        fragments.add(TeacherVideoFragment.newInstance(teacherId, "1"));
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds one tab per adapter page, so the titles are set afterwards.
        // getTabAt(1) exists only because two fragments were added above.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.getTabAt(0).setText("视频课程");
        tabLayout.getTabAt(1).setText("直播讲座");

        setViewPagerScrollSpeed();
    }

    public static class HtmlImageGetter implements Html.ImageGetter {

        TextView textView;

        public HtmlImageGetter(TextView textView) {
            this.textView = textView;
        }

        @Override
        public Drawable getDrawable(String source) {
            // Returned empty at once so HTML parsing need not wait for the download. The listener
            // fills this same object later, which is why it is final.
            final ImageDrawable drawable = new ImageDrawable();
            ImageLoader.loadBitmap(source, new ImageLoader.ImageLoadListener() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    drawable.bitmap = bitmap;
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    textView.invalidate();
                    // Re-setting the text to itself makes the TextView lay out its image spans
                    // again with the new bounds; invalidate alone only redraws.
                    textView.setText(textView.getText());
                }
            });
            return drawable;
        }
    }
}
