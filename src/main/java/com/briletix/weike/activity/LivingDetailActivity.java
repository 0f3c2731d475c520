/*
 * Shows one course and plays its videos. loadDetail fetches the course by the "id" extra and fills
 * the header, player cover, title and teacher. When vType is 0 it also calls loadCurriculumList,
 * whose rows fill the curriculumList shared with the list adapter. Tapping a row switches the
 * player to that row's video, and videoUrl records which URL is loaded so a repeat tap on a
 * playing video only shows a notice. Orientation changes toggle full-screen window flags and the
 * player's full-screen mode, and the lifecycle callbacks resume, pause, stop and destroy the
 * player in step with the activity.
 */
package com.briletix.weike.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;
import com.briletix.weike.adapter.CurriculumDetailAdapter;
import com.briletix.weike.image.ImageLoader;
import com.briletix.weike.bean.CurriculumDetailBean;
import com.briletix.weike.bean.CurriculumListBean;
import com.briletix.weike.customeview.IjkPlayerVideoView;
import com.briletix.weike.customeview.SimpleTopBarLayout;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 */
public class LivingDetailActivity extends BaseActivity {

    @BindView(R.id.living_detail_listview) ListView mListView;
    @BindView(R.id.top_bar) SimpleTopBarLayout topBarLayout;
    @BindView(R.id.living_detail_video) IjkPlayerVideoView videoView;
    @BindView(R.id.living_detail_text) TextView text;
    @BindView(R.id.living_detail_watch_num) TextView watchNum;
    @BindView(R.id.living_detail_teacher_avatar) SimpleDraweeView avatar;
    @BindView(R.id.living_detail_teacher_name) TextView name;
    @BindView(R.id.living_detail_click) RelativeLayout teacherDetail;

    private CurriculumDetailAdapter adapter;
    /**
     * The adapter reads this list directly. Rows are only appended, never replaced, so every
     * change must be followed by notifyDataSetChanged.
     */
    private List<CurriculumListBean.DataBean> curriculumList = new ArrayList<>();
    /**
     * Read once in onCreate; both requests use its "id" string as the course id.
     */
    private Bundle extras;
    /**
     * URL of the video loaded in the player. It is set from the course detail, then from each
     * tapped row that has a URL, and the row click compares against it to spot a repeat tap.
     */
    private String videoUrl;
    /**
     * Course detail from the last response with code 10000. It stays null until then, which the
     * teacher click checks.
     */
    private CurriculumDetailBean.DataBean detail;
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living_detail);
        bindViews();
        // The progress fragment stays up until loadDetail's callback dismisses it.
        showProgressFragment();
        extras = getIntent().getExtras();

        // The adapter is created before any request starts, so the list callback always has an
        // adapter to notify.
        setupListView();
        loadDetail();
    }

    /**
     * 获取课程详情
     */
    private void loadDetail() {
        // Fetches the course detail through getSchedulerTransformer; the listener casts the result
        // to CurriculumDetailBean.
        apiService.getCourseDetail(extras.getString("id"))
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, progressDialogFragment, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        CurriculumDetailBean bean = (CurriculumDetailBean) result;
                        // Only code 10000 fills the page. Any other code just dismisses the
                        // progress fragment, leaving detail null and the views unfilled.
                        if (bean.getCode().equals("10000")) {
                            CurriculumDetailBean.DataBean data = bean.getData();
                            detail = data;
                            // vType picks the count and the layout: 1 shows the registration count
                            // and hides the text view, and 0 shows the view count and loads the
                            // course plan. Other values fill only the shared fields below.
                            // Example: vType 0 with viewQty 25 shows "25人观看" and starts
                            // loadCurriculumList.
                            if (data.getvType() == 1) {
                                watchNum.setText(data.getRegQty() + "人观看");
                                text.setVisibility(View.GONE);
                            }
                            if (data.getvType() == 0) {
                                watchNum.setText(data.getViewQty() + "人观看");
                                loadCurriculumList();
                            }
                            ImageLoader.load(avatar, data.getTMidIcon());
                            videoView.setCover(data.getMVideoCover());
                            videoView.setTitle(data.getCourseName());
                            topBarLayout.setTitle(data.getCourseName());
                            name.setText(data.getTName());
                            // Kept so the row click can tell whether a tapped row's URL is already
                            // loaded.
                            videoUrl = data.getMVideoUrl();
                            videoView.setVideoUrl(videoUrl);
                        }
                        dismissProgressFragment();
                    }
                }));
    }

    /**
     * 获取课程列表
     */
    private void loadCurriculumList() {
        // Fetches the course plan for the same course id; it is reached only from loadDetail when
        // vType is 0.
        apiService.getPublicCoursePlan(extras.getString("id"))
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, progressDialogFragment, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        CurriculumListBean bean = (CurriculumListBean) result;
                        LogUtil.logJson(bean.toString());
                        if (bean.getCode().equals("10000")) {
                            // Rows are appended to the list the adapter already holds, so the
                            // notify below is enough to show them.
                            curriculumList.addAll(bean.getData());
                        } else {
                            ToastUtils.show(context, bean.getMessage());
                        }
                        // Runs on both branches, so an error code still refreshes the list and
                        // dismisses the progress fragment.
                        adapter.notifyDataSetChanged();
                        dismissProgressFragment();
                    }
                }));
    }

    /**
     * 设置课程列表
     */
    private void setupListView() {
        adapter = new CurriculumDetailAdapter(curriculumList, context);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurriculumListBean.DataBean dataBean = adapter.getDataBean(position);
                videoView.setTitle(dataBean.getTitle());
                selectedIndex = position;

                // Playback changes when the tapped URL differs from the loaded one or when nothing
                // is playing; the same URL while playing only shows the already-playing notice.
                // Example: with "a.mp4" playing, tapping a row with "a.mp4" shows the notice,
                // while a row with "b.mp4" switches the video.
                if (!videoUrl.equals(dataBean.getmVideoUrl()) || !videoView.getPlayer().isPlaying()) {
                    // A row without a URL cannot play. The notice asks the user to buy the course,
                    // and the early return leaves videoUrl unchanged.
                    if (TextUtils.isEmpty(dataBean.getmVideoUrl())) {
                        ToastUtils.show(context, "请先购买课程然后到我的课程里观看");
                        return;
                    } else if (videoView.getVideoView().getVisibility() == View.GONE) {
                        videoView.setVideoUrl(dataBean.getmVideoUrl());
                        videoView.startPlayback();
                    } else {
                        videoView.getLoading().setVisibility(View.VISIBLE);
                        videoView.getBuffer().setVisibility(View.VISIBLE);
                        videoView.getPlayer().reset();
                        videoView.setVideoUrl(dataBean.getmVideoUrl());
                        videoView.restartPlayback();
                    }
                } else {
                    ToastUtils.show(context, "已经在播放此课程");
                }
                // Recorded after switching, so the next tap compares against this row.
                videoUrl = dataBean.getmVideoUrl();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Landscape hides the top bar, sets the full-screen and no-limits window flags and puts
        // the player in full screen; portrait undoes each step. Any other orientation value
        // changes nothing.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topBarLayout.setVisibility(View.GONE);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // The flag is OR-ed into the window attributes, which are then written back with
            // setAttributes so the window applies the change.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            videoView.enterFullScreen();
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            topBarLayout.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears only the full-screen bit and keeps the other flags.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            videoView.exitFullScreen();
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back hides the controls and turns the screen upright, which leaves full
        // screen, instead of closing. The activity only closes from normal view.
        if (videoView.isFullScreen()) {
            videoView.hideControls();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is resumed each time the activity comes to the foreground and paused in
        // onPause, so playback follows visibility.
        videoView.resumePlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pausePlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops in onStop, and the player is released in onDestroy.
        videoView.stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.destroyPlayer();
    }

    @OnClick(R.id.living_detail_click)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.living_detail_click:
                // The course detail carries no teacher description, so an empty one is passed.
                // Nothing opens until the detail has loaded.
                if (detail == null) break;
                Bundle bundle = new Bundle();
                // Teacher name, icon and id come from the loaded course detail.
                bundle.putString("name", detail.getTName());
                bundle.putString("description", "");
                bundle.putString("imageUrl", detail.getTMidIcon());
                bundle.putString("id", detail.getTId());
                IntentUtils.startActivity(context, TeacherDetailActivity.class, bundle);
                break;
        }
    }
}
