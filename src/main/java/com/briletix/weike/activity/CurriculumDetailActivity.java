/*
 * Shows one course: its detail text, teacher, price and lesson outline, plus an embedded video
 * player with custom controls, sharing, reward, buy and cart actions. onCreate reads the course
 * id, private flag and price from the intent extras, then starts two network loads that fill the
 * header and the outline list. The player runs through a VideoController whose callbacks
 * (onPrepared, onPlay, onLoading, onComplete, onError) drive the loading indicators, the seek bar
 * range and a once-per-second progress timer. Touches on an overlay view go to a gesture listener
 * that toggles the controls on tap and seeks on horizontal drag, and an eight-second countdown
 * hides the controls again. The fullscreen layout follows orientation changes, while the volume
 * observer and connectivity receiver are registered in onResume and removed in onPause.
 */
package com.briletix.weike.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.briletix.weike.MyApplication;
import com.briletix.weike.R;
import com.briletix.weike.adapter.CurriculumDetailAdapter;
import com.briletix.weike.image.ImageLoader;
import com.briletix.weike.bean.CurriculumBeanDB;
import com.briletix.weike.bean.CurriculumDetailBean;
import com.briletix.weike.bean.CurriculumListBean;
import com.briletix.weike.dialog.RewardDialogFragment;
import com.briletix.weike.greendao.CurriculumBeanDBDao;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.LogUtil;
import com.briletix.weike.util.NetworkUtil;
import com.briletix.weike.util.PreferenceUtil;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;
import com.briletix.weike.widget.media.IjkVideoView;
import com.briletix.weike.widget.media.OrientationHandler;
import com.briletix.weike.widget.media.OrientationListener;
import com.briletix.weike.widget.media.VideoController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements VideoController.Listener to receive the player callbacks below, and
 * EasyPermissions.PermissionCallbacks for the storage permission requested before sharing.
 */
public class CurriculumDetailActivity extends BaseActivity implements VideoController.Listener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.curriumlum_detail_name)
    TextView curriumlumName;
    @BindView(R.id.curriumlum_detail_share)
    ImageView share;
    @BindView(R.id.curriumlum_detail_play)
    TextView play;
    @BindView(R.id.curriumlum_detail_explain)
    TextView curriumlumExplain;
    @BindView(R.id.curriumlum_detail_listview)
    ListView mListView;
    @BindView(R.id.curriumlum_detail_teacher_avatar)
    SimpleDraweeView avatar;
    @BindView(R.id.curriumlum_detail_teacher_name)
    TextView teacher;
    @BindView(R.id.curriumlum_detail_price)
    TextView price;
    @BindView(R.id.video_rl)
    RelativeLayout rl;
    @BindView(R.id.video_click)
    View showHideControllView;
    @BindView(R.id.scroll)
    ScrollView scrollView;
    @BindView(R.id.net_speed)
    TextView speed;
    @BindView(R.id.video_loading)
    ProgressBar loading;
    @BindView(R.id.video_title)
    TextView title;
    @BindView(R.id.video_controll)
    RelativeLayout controll;
    @BindView(R.id.curriumlum_detail_buy)
    TextView buy;
    @BindView(R.id.curriumlum_detail_shopping_cart)
    TextView cart;
    @BindView(R.id.video_fullscreen)
    ImageView full;
    /**
     * Created in initSensors and handed to the OrientationListener.
     */
    private Handler handler;


    @BindView(R.id.teacher_detial_click)
    LinearLayout teacherDetialClick;
    @BindView(R.id.curriumlum_detail_cart_num)
    TextView cartNum;
    @BindView(R.id.curriumlum_detail_cart)
    ImageView cartInto;
    @BindView(R.id.play_next)
    ImageView playNext;
    @BindView(R.id.curriumlum_detail_outline)
    TextView outline;
    @BindView(R.id.play_or_pause)
    ImageView play_pause;
    @BindView(R.id.curriumlum_detail_bottomview)
    RelativeLayout bottomView;
    @BindView(R.id.price_rl)
    RelativeLayout priceRl;
    @BindView(R.id.curriumlum_detail_reward)
    ImageView reward;
    @BindView(R.id.bg_controll_view)
    View bgControll;
    @BindView(R.id.video_title_view)
    View bgTitle;
    @BindView(R.id.video_play_time)
    TextView playerTime;
    @BindView(R.id.video_progress)
    SeekBar seekBar;
    @BindView(R.id.video_voice)
    ImageView voice;
    @BindView(R.id.mySeekBar)
    SeekBar voiceSeekBar;
    /**
     * Formats millisecond durations as clock times. Callers subtract the default time zone's raw
     * offset first, so that 3,725,000 ms prints as 01:02:05 rather than as that instant in local
     * time.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Backing list shared with the adapter. The outline request appends to it and then notifies
     * the adapter, so it must stay the same instance the adapter was built with.
     */
    private List<CurriculumListBean.DataBean> courseList = new ArrayList<>();
    @BindView(R.id.video_cover)
    ImageView cover;
    @BindView(R.id.video_view)
    IjkVideoView videoView;

    /**
     * Recreated on every start because a cancelled java.util.Timer cannot schedule again; null
     * means no updates are running.
     */
    private Timer progressTimer;
    private VolumeObserver volumeObserver;
    private android.support.v4.view.GestureDetectorCompat gestureDetector;
    /**
     * Paired with progressTimer; both are created together and cleared together.
     */
    private TimerTask progressTask;
    private AudioManager audioManager;
    private String videoUrl;
    /**
     * Set only by the two layout methods, so it mirrors the last layout applied rather than any
     * request made to the controller.
     */
    private boolean isFullscreen = false;
    /**
     * True once a horizontal drag has moved the seek bar. The touch listener uses it on finger up
     * to commit the seek once, then clears it.
     */
    private boolean isSeeking = false;
    /**
     * Lets onScroll reveal the controls only on the first scroll event of a gesture. It is reset
     * to true on each finger up that the gesture detector did not consume.
     */
    private boolean scrollShowPending = true;
    /**
     * Outline position of the lesson last clicked or advanced to; play-next continues from here.
     */
    private int currentIndex = 0;
    private SensorManager sensorManager;
    private Sensor sensor;
    private OrientationListener orientationListener;

    /**
     * Request code that both permission callbacks match on before going on to share.
     */
    public static final int SHARE_PERMISSION_REQUEST = 1;
    /**
     * Kept from onCreate; the buy and cart actions later read the "className" extra from the
     * intent again.
     */
    private Bundle intentExtras;
    private String courseId;
    private CurriculumBeanDBDao cartDao;
    /**
     * Private courses load the outline through the user-specific endpoint and let any lesson play
     * without the login and URL checks.
     */
    private boolean isPrivate;
    /**
     * A price of 0 hides the purchase views and, like a private course, enables play-next.
     */
    private int coursePrice;
    private VideoController videoController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum_detail);
        bindViews();
        // The progress fragment shown here is dismissed by the outline request's result handler.
        showProgressFragment();


        // Sensors are only prepared here; the orientation listener is first registered in
        // onPrepared.
        initSensors();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


        gestureDetector = new android.support.v4.view.GestureDetectorCompat(context, new SeekGestureListener());
        // Local database table that serves as the shopping cart.
        cartDao = MyApplication.instance.daoSession.getCurriculumBeanDBDao();

        intentExtras = getIntent().getExtras();
        courseId = intentExtras.getString("id");
        isPrivate = intentExtras.getBoolean("isPri");
        coursePrice = intentExtras.getInt("price");
        //判断是否是私有课或者该课程免费需要隐藏一部分视图
        if (isPrivate || coursePrice == 0) {
            // The 100 ms delay lets this hide run after initVideoView, whose applyPortraitLayout
            // makes bottomView visible again for any non-private course. Done inline here, that
            // call would undo it for a free public course.
            bottomView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomView.setVisibility(View.GONE);
                    priceRl.setVisibility(View.GONE);
                }
            }, 100);
        }

        // Creates the adapter over courseList, which the outline result handler later notifies.
        initCourseList();

        loadCourseDetail();

        loadCourseOutline();

        // initVideoView also applies the portrait layout, which is why the hide above is delayed.
        initVideoView();
        initVolumeBar();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Runs for both user drags and timer updates, so the time label follows playback as
            // well as the thumb.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, max 600,000 and progress 90,000 show 00:01:30/00:10:00.
                Date maxTime = new Date(seekBar.getMax() - TimeZone.getDefault().getRawOffset());
                Date progressTime = new Date(seekBar.getProgress() - TimeZone.getDefault().getRawOffset());
                playerTime.setText(timeFormat.format(progressTime) + "/" + timeFormat.format(maxTime));

            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stopping the timer keeps it from moving the thumb under the finger, and
                // cancelling the countdown keeps the controls visible while dragging.
                stopProgressUpdates();
                hideControlsTimer.cancel();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                startProgressUpdates();

                // A release within the first second restarts the video from the beginning, and a
                // release within a second of the end seeks to the very end; anything else seeks
                // exactly. With a 60,000 ms duration, 500 restarts, 59,500 seeks to 60,000 and
                // 30,000 seeks to 30,000.
                if (seekBar.getProgress() < 1000) {
                    videoController.stop();
                    videoController.setVideoUrl(videoUrl);
                    videoController.restart();
                    seekBar.setProgress(0);
                } else if (seekBar.getProgress() > videoController.getDuration() - 1000) {
                    videoController.seekTo(videoController.getDuration());
                } else {
                    videoController.seekTo(seekBar.getProgress());
                }

                LogUtil.debug("onStopTrackingTouch");

                // Restarts the hide countdown that was cancelled when the drag began.
                hideControlsTimer.start();
            }
        });
    }

    private void initSensors() {

        handler = new OrientationHandler(this);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Default accelerometer. Its listener is registered and unregistered at several points to
        // control when tilting may rotate the screen.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        orientationListener = new OrientationListener(handler);

    }

    private void initVideoView() {

        videoController = new VideoController(this, videoView);
        // Configures an inline, non-fullscreen player that fits its parent, and makes this
        // activity the receiver of the callbacks below.
        videoController.setFullScreenOnly(false);
        videoController.setScaleType("fitParent");
        videoController.setFullScreen(false);
        videoController.setListener(this);


        // Falls back to the controller's own view if view binding left the field null.
        if (videoView == null) videoView = videoController.getVideoView();
        // Sizes the player to 16:9 and sets isFullscreen to false before any orientation change
        // arrives.
        applyPortraitLayout();
        seekBar.setProgress(0);


        showHideControllView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // onSingleTapUp returns true, so the detector consumes a plain tap. The finger up
                // that ends a drag is not consumed because onFling returns false, so this branch
                // handles the end of a drag.
                final boolean isUp = event.getAction() == MotionEvent.ACTION_UP;
                if (!gestureDetector.onTouchEvent(event) && isUp) {
                    scrollShowPending = true;
                    LogUtil.debug("ACTION UP");
                    startProgressUpdates();

                    // Commits the position chosen by a horizontal drag once, restarts the
                    // countdown cancelled in onScroll, and clears the flag so a later drag starts
                    // fresh.
                    if (isSeeking) {
                        hideControlsTimer.start();
                        isSeeking = false;
                        videoController.seekTo(seekBar.getProgress());
                    }
                }
                // Returning true consumes every touch on the overlay, so the views beneath it
                // never receive them.
                return true;
            }
        });

    }

    //这是一个回调函数，没用的别动！牢记！
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the share request code is handled; granting goes straight on to the share that
        // triggered the request.
        switch (requestCode) {
            case SHARE_PERMISSION_REQUEST:
                shareCourse();
                break;
            default:
                break;
        }
    }

    //这是一个回调函数，没用的别动！牢记！
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Sharing still proceeds after a denial, preceded only by a warning toast.
        switch (requestCode) {
            case SHARE_PERMISSION_REQUEST:
                ToastUtils.show(context, "您已拒绝此权限，可能会导致QQ分享失败");
                shareCourse();
                break;
            default:
                break;
        }
    }


    private void applyPortraitLayout() {
        LinearLayout.LayoutParams rllp = (LinearLayout.LayoutParams) rl.getLayoutParams();
        // Integer math divides before multiplying: a 1080 px wide screen gives 1080 / 16 = 67,
        // then 67 * 9 = 603 px.
        rllp.height = ViewUtils.getScreenWidth(context) / 16 * 9;
        rl.setLayoutParams(rllp);
        // Brings the purchase bar back for non-private courses, free public ones included; this is
        // why onCreate hides it after a delay.
        if (!isPrivate) bottomView.setVisibility(View.VISIBLE);

        full.setImageResource(R.mipmap.tu1);
        isFullscreen = false;
    }

    private void applyFullscreenLayout() {
        LinearLayout.LayoutParams rllp = (LinearLayout.LayoutParams) rl.getLayoutParams();
        // Fills the screen height and hides the purchase bar, so only the player remains visible.
        rllp.height = ViewUtils.getScreenHeight(context);
        LogUtil.debug("height = " + ViewUtils.getScreenHeight(context));
        LogUtil.debug("width = " + ViewUtils.getScreenWidth(context));
        rl.setLayoutParams(rllp);
        if (!isPrivate) bottomView.setVisibility(View.GONE);
        full.setImageResource(R.mipmap.tu2);
        isFullscreen = true;
    }




    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 延迟3秒后重新注册重力感应监听
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The back button and the fullscreen button
                // unregister the accelerometer listener before changing orientation.
                // Re-registering only after 3 s stops the device's physical tilt from immediately
                // undoing that change.
                sensorManager.registerListener(orientationListener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        },3000);

        // Every rotation re-registers the sensor after the delay and also switches the layout at
        // once. The window flags hide the status bar in landscape and restore it in portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时全屏显示
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            // Lets the window extend beyond the screen decorations; this is cleared again on
            // return to portrait.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            applyFullscreenLayout();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏时退出全屏
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            applyPortraitLayout();
        }
    }

    private void registerVolumeObserver() {
        // A new observer is created on every resume and the field's observer is unregistered on
        // pause, so the two calls must stay paired.
        volumeObserver = new VolumeObserver(this, new Handler());
        // Observes all of Settings.System including descendants, so any system setting change, not
        // only volume, resyncs the volume bar.
        getApplicationContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, volumeObserver);
    }

    private void unregisterVolumeObserver() {
        // Called from onPause and removes the observer created by the last registerVolumeObserver.
        getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
    }

    private void initVolumeBar() {
        // The bar's range matches the music stream's volume steps, so its progress is a volume
        // index directly.
        voiceSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        voiceSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Applies on every change, including the observer's programmatic setProgress,
                // which writes back the same value. Flag 0 shows no system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Keeps the controls up while the volume thumb is held.
                hideControlsTimer.cancel();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                hideControlsTimer.start();

            }
        });
    }

    private void loadCourseDetail() {
        // Fills the header and gives the player the course video when the response code is
        // "10000"; any other code shows the server's message.
        apiService.getCourseDetail(courseId)
                .compose(getSchedulerTransformer())
                .subscribe(new RequestSubscriber(context, progressDialogFragment, new RequestSubscriber.ResultListener() {
                    @Override
                    public void onResult(Object bean) {
                        detail = (CurriculumDetailBean) bean;
                        if (detail.getCode().equals("10000")) {
                            CurriculumDetailBean.DataBean data = detail.getData();
                            curriumlumName.setText(data.getCourseName());
                            title.setText(data.getCourseName());
                            // The description is HTML; TeacherDetailActivity's image getter loads
                            // the images it contains into the same TextView.
                            curriumlumExplain.setText(Html.fromHtml(data.getDescription(), new TeacherDetailActivity.HtmlImageGetter(curriumlumExplain), null));
                            ImageLoader.load(avatar, data.getTMidIcon());
                            teacher.setText(data.getTName());
                            // Shows the value divided by 100, so 1990 becomes ￥19.9.
                            price.setText("￥" + (data.getPrice() / 100.0));
                            LogUtil.debug("videoUrl = " + data.getMVideoUrl());
                            // Spaces become %20. Item clicks and play-next apply the same
                            // replacement, so the URL equality checks there compare like with
                            // like.
                            videoUrl = data.getMVideoUrl().replace(" ", "%20");
                            LogUtil.debug("videoUrl = " + videoUrl);
                            //初始化播放地址
                            videoController.setVideoUrl(videoUrl);
                            //vType为1时隐藏进度条
                            if (data.getvType() == 1) {
                                seekBar.setVisibility(View.GONE);
                            }
                            ImageLoader.load(cover, detail.getData().getMVideoCover());
                        } else {
                            ToastUtils.show(context, detail.getMessage());
                        }
                    }
                }));
    }

    private void initCourseList() {
        // The adapter reads from courseList, which starts empty and is filled by
        // loadCourseOutline.
        adapter = new CurriculumDetailAdapter(courseList, context);
        // Non-focusable so the list does not take focus inside the ScrollView.
        mListView.setFocusable(false);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Private courses can play any lesson. For other courses the user must be logged
                // in, and a lesson whose URL is empty gets the prompt to buy first.
                CurriculumListBean.DataBean dataBean = adapter.getDataBean(position);
                title.setText(dataBean.getTitle());
                // Encoded the same way as videoUrl, so the comparison below matches the lesson
                // already loaded.
                String trueUrl = dataBean.getmVideoUrl().replace(" ", "%20");
                // Updated before any check, so it follows the clicked row whether or not playback
                // switches.
                currentIndex = position;
                LogUtil.debug("videoUrl = " + videoUrl + "\ntrueUrl = " + trueUrl);

                if (isPrivate) {
                    // Clicking the lesson that is already playing only shows a toast; the same
                    // lesson while paused, or any other lesson, plays.
                    if (trueUrl.equals(videoUrl) && videoController.isPlaying()) {
                        ToastUtils.show(context, "已经在播放此课程");
                    } else {
                        videoUrl = trueUrl;
                        // A GONE video view means playback never started, so startPlayback reveals
                        // the player and applies the Wi-Fi check. Otherwise the player is stopped,
                        // given the new URL and resumed, with the loading indicators shown until
                        // onPlay hides them.
                        if (videoView.getVisibility() == View.GONE) {
                            videoController.setVideoUrl(trueUrl);
                            startPlayback();
                        } else {
                            loading.setVisibility(View.VISIBLE);
                            speed.setVisibility(View.VISIBLE);
                            videoController.stop();
                            videoController.setVideoUrl(trueUrl);
                            resumePlayback();
                        }
                    }
                } else if (PreferenceUtil.getId(context) == null) {
                    ToastUtils.show(context, "请先登录");
                } else {
                    if (TextUtils.isEmpty(dataBean.getmVideoUrl())) {
                        ToastUtils.show(context, "请先购买课程然后到我的课程里观看");
                    } else {

                        if (trueUrl.equals(videoUrl) && videoController.isPlaying()) {
                            ToastUtils.show(context, "已经在播放此课程");
                        } else {
                            videoUrl = trueUrl;
                            if (videoView.getVisibility() == View.GONE) {
                                videoController.setVideoUrl(trueUrl);
                                startPlayback();
                            } else {
                                loading.setVisibility(View.VISIBLE);
                                speed.setVisibility(View.VISIBLE);
                                videoController.stop();
                                videoController.setVideoUrl(trueUrl);
                                resumePlayback();
                            }
                        }
                    }
                }

            }
        });
    }

    private void loadCourseOutline() {

        // Private courses fetch the plan with the user id and course id, public ones with the
        // course id only. Both branches append to courseList, put the lesson count in the header,
        // resize the list and dismiss the progress shown in onCreate.
        if (isPrivate) {//私有课
            apiService.getCoursePlan(PreferenceUtil.getId(context), courseId)
                    .compose(getSchedulerTransformer())
                    .subscribe(new RequestSubscriber(context, progressDialogFragment, new RequestSubscriber.ResultListener() {
                        @Override
                        public void onResult(Object bean) {
                            CurriculumListBean curriculumListBean = (CurriculumListBean) bean;
                            LogUtil.logJson(curriculumListBean.toString());
                            if (curriculumListBean.getCode().equals("10000")) {
                                courseList.addAll(curriculumListBean.getData());
                                // For example, 12 lessons give 课程大纲(12次课).
                                outline.setText("课程大纲" + "(" + courseList.size() + "次课)");
                            } else {
                                ToastUtils.show(context, curriculumListBean.getMessage());
                            }
                            // Runs whether or not the code was "10000", so the list refreshes and
                            // the progress closes either way.
                            adapter.notifyDataSetChanged();
                            // A ListView inside a ScrollView does not size itself to its rows, so
                            // its height is recomputed after the data changes.
                            ViewUtils.setListViewHeight(mListView);
                            dismissProgressFragment();
                        }
                    }));
        } else {
            apiService.getPublicCoursePlan(courseId)
                    .compose(getSchedulerTransformer())
                    .subscribe(new RequestSubscriber(context, progressDialogFragment, new RequestSubscriber.ResultListener() {
                        @Override
                        public void onResult(Object bean) {
                            CurriculumListBean curriculumListBean = (CurriculumListBean) bean;
                            courseList.addAll(curriculumListBean.getData());
                            outline.setText("课程大纲" + "(" + courseList.size() + "次课)");
                            adapter.notifyDataSetChanged();
                            ViewUtils.setListViewHeight(mListView);
                            dismissProgressFragment();
                        }
                    }));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The volume observer and network receiver registered here are removed in onPause, so each
        // resume and pause pair registers them exactly once.
        videoController.onActivityResume();
        play_pause.setImageResource(R.mipmap.pay_2);
        registerVolumeObserver();
        registerNetworkReceiver();

        // The cart count comes from preferences only while logged in, otherwise it shows 0. The
        // cart action increments this text and saves it back.
        if (PreferenceUtil.getId(context) != null) {
            cartNum.setText(PreferenceUtil.getCartNum(context) + "");
        } else {
            cartNum.setText("0");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops progress updates and tilt handling while paused. unregisterReceiver throws if the
        // receiver is not registered, so this relies on onResume having run.
        videoController.onActivityPause();
        stopProgressUpdates();
        sensorManager.unregisterListener(orientationListener);
        unregisterVolumeObserver();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoController.onActivityStop();
        stopProgressUpdates();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also stops the progress timer, whose thread would otherwise keep running after the
        // activity is gone.
        videoController.stop();
        stopProgressUpdates();
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen through the controller; outside it the
        // activity finishes as usual.
        if (isFullscreen) {
            sensorManager.unregisterListener(orientationListener);
            videoController.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One handler for all clickable views, dispatched on the view id.
     */
    @OnClick({2131624107, 2131624108, 2131624072, 2131624092, 2131624084, 2131624089, 2131624088, 2131624078,
            2131624085, 2131624097, 2131624095, 2131624096, 2131624105})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.play_or_pause:
                // The large play label is shown while paused and hidden while playing.
                if (videoController.isPlaying()) {
                    pausePlayback();
                    play.setVisibility(View.VISIBLE);
                } else {
                    resumePlayback();
                    play.setVisibility(View.GONE);
                }
                break;
            case R.id.play_next:

                // Play-next is allowed only where every lesson is playable, that is, private or
                // free courses. With 5 lessons and currentIndex 4, 4 + 1 == 5, so the last-video
                // toast shows.
                if (isPrivate || coursePrice == 0) {
                    if (currentIndex + 1 == adapter.getCount()) {
                        ToastUtils.show(context, "这已经是最后一个视频了");
                    } else {
                        loading.setVisibility(View.VISIBLE);
                        speed.setVisibility(View.VISIBLE);
                        CurriculumListBean.DataBean dataBean = adapter.getDataBean(currentIndex + 1);
                        title.setText(dataBean.getTitle());
                        // Same stop, set URL, resume order as item clicks; currentIndex advances
                        // only after the switch has started.
                        videoController.stop();
                        videoUrl = dataBean.getmVideoUrl().replace(" ", "%20");
                        videoController.setVideoUrl(videoUrl);
                        resumePlayback();
                        currentIndex++;
                    }
                } else {
                    ToastUtils.show(context, "请先购买然后到我的课程里观看");
                }

                break;
            case R.id.video_voice:
                // Toggles the volume bar and resyncs it with the current stream volume each time
                // it is shown.
                if (voiceSeekBar.getVisibility() == View.GONE) {
                    voiceSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    voiceSeekBar.setVisibility(View.VISIBLE);
                } else {
                    voiceSeekBar.setVisibility(View.GONE);
                }
                break;
            case R.id.video_fullscreen:
                // Branches on isFullscreen, which the layout methods keep in step with the current
                // orientation.
                sensorManager.unregisterListener(orientationListener);
                if (isFullscreen) {

                    videoController.setFullScreen(false);


                } else {


                    videoController.setFullScreen(true);

                }
                break;
            case R.id.curriumlum_detail_play:
                // The first press starts playback with the player reveal and the Wi-Fi check;
                // later presses resume.
                if (videoView.getVisibility() == View.GONE) {
                    startPlayback();
                } else {
                    resumePlayback();
                }

                break;
            case R.id.curriumlum_detail_share:
                // Sharing needs the loaded detail for the cover and description, so the button
                // does nothing until loadCourseDetail has stored it.
                if (detail != null) {
                    //获取权限
                    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // If storage permission is already held, sharing starts at once. Otherwise the
                    // answer arrives through onPermissionsGranted or onPermissionsDenied, and both
                    // go on to share.
                    if (EasyPermissions.hasPermissions(this, perms)) {
                        shareCourse();
                    } else {
                        EasyPermissions.requestPermissions(this, "权限申请\n此权限用于调用分享功能",
                                SHARE_PERMISSION_REQUEST, perms);
                    }
                }
                break;
            case R.id.curriumlum_detail_reward:
                // Reward checks PreferenceUtil.getUserId, whereas the buy and cart actions check
                // getId. The dialog receives the course id as its only argument.
                String userId = PreferenceUtil.getUserId(context);
                if (userId == null) {
                    ToastUtils.show(context, "请先登录");
                } else {
                    RewardDialogFragment rewardDialogFragment = new RewardDialogFragment();
                    Bundle rewardArgs = new Bundle();
                    rewardArgs.putString("courseId", courseId);
                    rewardDialogFragment.setArguments(rewardArgs);
                    rewardDialogFragment.show(getSupportFragmentManager().beginTransaction(), "rewardDialogFragment");
                }
                break;
            case R.id.curriumlum_detail_cart:
                navigateTo(ShoppingCartActivity.class);
                break;
            case R.id.curriumlum_detail_buy:
                // Logged-out users go to login. Logged-in users open the order screen with a
                // one-item list holding this course's detail, tagged with the class name from the
                // intent.
                if (PreferenceUtil.getId(context) != null) {
                    if (detail != null) {

                        Bundle bundle = new Bundle();
                        detail.getData().setClassName(getIntent().getExtras().getString("className"));
                        ArrayList<CurriculumDetailBean.DataBean> orderlist = new ArrayList<>();
                        orderlist.add(detail.getData());
                        bundle.putBoolean("isCart", false);
                        bundle.putParcelableArrayList("list", orderlist);
                        bundle.putInt("size", 1);
                        bundle.putInt("viewtype", 1);
                        IntentUtils.startActivity(context, OrderDetailActivity.class, bundle);
                    }
                } else {
                    IntentUtils.startActivity(context, LoginActivity.class);
                }
                break;
            case R.id.curriumlum_detail_shopping_cart:
                // Scans every stored cart row for a business id equal to this course's id. check
                // ends true if any row matches, so this action does not insert the same course
                // twice.
                List<CurriculumBeanDB> list = cartDao.loadAll();
                boolean check = false;
                for (CurriculumBeanDB curriculumBeanDB : list) {
                    if (detail != null) {
                        if (curriculumBeanDB.getBusinessId() != null) {
                            check = curriculumBeanDB.getBusinessId().equals(detail.getData().getId()) || check;
                        }                    }
                }
                if (detail != null) {
                    if (PreferenceUtil.getId(context) == null) {
                        ToastUtils.show(context, "您还没有登录");
                    } else {
                        if (!check) {
                            // Copies the course fields into a new row, with the user's id stored
                            // as the token.
                            CurriculumBeanDB curriculumBeanDB = new CurriculumBeanDB();
                            curriculumBeanDB.setGrade(detail.getData().getGrade());
                            curriculumBeanDB.setClassName(getIntent().getExtras().getString("className"));
                            curriculumBeanDB.setName(detail.getData().getCourseName());
                            curriculumBeanDB.setTName(detail.getData().getTName());
                            curriculumBeanDB.setTime(detail.getData().getEndDate());
                            curriculumBeanDB.setPrice(detail.getData().getPrice());
                            curriculumBeanDB.setViewQty(detail.getData().getViewQty());
                            curriculumBeanDB.setImageUrl(detail.getData().getTMidIcon());
                            curriculumBeanDB.setBusinessId(detail.getData().getId());
                            curriculumBeanDB.setDescription(detail.getData().getDescription());
                            curriculumBeanDB.setChoiceState(1);
                            curriculumBeanDB.setToken(PreferenceUtil.getId(context));
                            curriculumBeanDB.setViewtype(1);
                            cartDao.insert(curriculumBeanDB);
                            ToastUtils.show(context, "加入购物车成功");
                            // The badge count is parsed from its own text, incremented and saved,
                            // so "3" becomes 4 in both the view and preferences.
                            int num = Integer.parseInt(cartNum.getText().toString()) + 1;
                            cartNum.setText(num + "");
                            PreferenceUtil.saveCartNum(context, num);
                        } else {
                            ToastUtils.show(context, "该商品已经在购物车了");
                        }
                    }

                } else {
                    ToastUtils.show(context, "暂无商品信息");
                }

                break;
        }
    }


    private void shareCourse() {
        // Builds a web link for the course with the course name as title, the video cover scaled
        // as thumbnail and, when non-empty, the description as plain text. It then opens the share
        // panel, and shareListener reports the outcome.
        UMImage umImage = new UMImage(context, detail.getData().getMVideoCover());
        umImage.compressStyle = UMImage.CompressStyle.SCALE;

        com.umeng.socialize.media.UMWeb web = new com.umeng.socialize.media.UMWeb("http://share.example/action/v2/course/detail/" + courseId);

        web.setTitle(curriumlumName.getText().toString());
        web.setThumb(umImage);
        // Html.fromHtml(...).toString() drops the markup, so the description goes out as plain
        // text.
        if (!detail.getData().getDescription().equals("")) {
            web.setDescription(Html.fromHtml(detail.getData().getDescription()).toString().trim());
        }

        // The panel offers five targets; callbacks arrive on shareListener.
        new ShareAction(context).withText("hello")
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                .withMedia(web)
                .setCallback(shareListener)
                .open();
    }

    /**
     * onStart shows a progress dialog, and each of result, error and cancel dismisses it.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showProgressDialog("正在拉取分享界面...");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(context, "分享成功");
            dismissProgress();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(context, "分享失败");
            LogUtil.debug("share_error = " + t.getMessage());
            dismissProgress();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismissProgress();
        }
    };

    @Override
    protected void onRestart() {
        // Closes a share progress dialog that is still open when the activity comes back to the
        // front.
        super.onRestart();
        dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the activity result forwarded to it. Without it, shareListener is
        // not called after returning from a target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void startPlayback() {
        // Reveals the player, controls and touch overlay before deciding whether to start. When
        // the preference value is 1 and the network is not Wi-Fi, a dialog asks first; choosing no
        // leaves the player visible but stopped, with the paused icon.
        play.setVisibility(View.GONE);

        videoView.setVisibility(View.VISIBLE);
        controll.setVisibility(View.VISIBLE);
        bgControll.setVisibility(View.VISIBLE);
        showHideControllView.setVisibility(View.VISIBLE);

        if (PreferenceUtil.getWifiState(context) == 1) {
            if (NetworkUtil.getNetworkType(context) != NetworkUtil.NETWORK_WIFI) {
                new android.support.v7.app.AlertDialog.Builder(context).setTitle("当前处于非wifi网络，是否继续播放")
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                play_pause.setImageResource(R.mipmap.pay_3);
                            }
                        }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loading.setVisibility(View.VISIBLE);
                        speed.setVisibility(View.VISIBLE);
                        videoController.start();
                    }
                }).create().show();
            } else {
                // The loading indicator stays visible until onPlay hides it.
                loading.setVisibility(View.VISIBLE);
                speed.setVisibility(View.VISIBLE);
                videoController.start();
            }
        } else {
            loading.setVisibility(View.VISIBLE);
            speed.setVisibility(View.VISIBLE);
            videoController.start();
        }
    }

    private void resumePlayback() {
        // Guarded by isPlaying, so repeated calls from the receiver or the buttons do not restart
        // the timer or the controller.
        if (!videoController.isPlaying()) {
            play.setVisibility(View.GONE);
            startProgressUpdates();
            videoController.start();
            play_pause.setImageResource(R.mipmap.pay_2);
        }
    }

    private void pausePlayback() {
        // Guarded the same way, so pausing an already paused player changes nothing.
        if (videoController.isPlaying()) {
            videoController.pause();
            stopProgressUpdates();
            play_pause.setImageResource(R.mipmap.pay_3);
        }

    }

    private void registerNetworkReceiver() {
        // Connectivity broadcasts arrive on every network change. Registered in onResume and
        // unregistered in onPause.
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, networkFilter);
    }


    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Wi-Fi resumes playback once the player has been revealed. Each mobile type pauses
            // with a toast when the preference value is 1, and otherwise also resumes. No network
            // only logs, leaving playback to the player's loading and error callbacks.
            switch (NetworkUtil.getNetworkType(context)) {
                case NetworkUtil.NETWORK_NONE:
                    LogUtil.debug("onReceive0");
                    break;
                case NetworkUtil.NETWORK_WIFI:
                    // The visibility check keeps a broadcast from starting a video the user never
                    // started.
                    if (videoView.getVisibility() == View.VISIBLE)
                        resumePlayback();
                    LogUtil.debug("onReceive1");
                    break;
                case NetworkUtil.NETWORK_2G:
                    if (PreferenceUtil.getWifiState(CurriculumDetailActivity.this.context) == 1) {
                        ToastUtils.show(CurriculumDetailActivity.this.context, "非wifi环境已暂停播放");
                        pausePlayback();
                    } else {
                        if (videoView.getVisibility() == View.VISIBLE)
                            resumePlayback();
                    }

                    LogUtil.debug("onReceive2");
                    break;
                case NetworkUtil.NETWORK_3G:
                    if (PreferenceUtil.getWifiState(CurriculumDetailActivity.this.context) == 1) {
                        ToastUtils.show(CurriculumDetailActivity.this.context, "非wifi环境已暂停播放");
                        pausePlayback();
                    } else {
                        if (videoView.getVisibility() == View.VISIBLE)
                            resumePlayback();
                    }
                    LogUtil.debug("onReceive3");
                    break;
                case NetworkUtil.NETWORK_4G:
                    if (PreferenceUtil.getWifiState(CurriculumDetailActivity.this.context) == 1) {
                        ToastUtils.show(CurriculumDetailActivity.this.context, "非wifi环境已暂停播放");
                        pausePlayback();
                    } else {
                        if (videoView.getVisibility() == View.VISIBLE)
                            resumePlayback();
                    }
                    LogUtil.debug("onReceive4");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Counts down 8 s and hides the controls when it finishes; the 1 s ticks do nothing. It is
     * started when playback begins, after drags and when a tap shows the controls, and cancelled
     * while either bar is held.
     */
    private CountDownTimer hideControlsTimer = new CountDownTimer(8000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            controll.setVisibility(View.GONE);
            bgControll.setVisibility(View.GONE);
            voiceSeekBar.setVisibility(View.GONE);
            // The title bar is only shown in fullscreen, so it is only hidden there.
            if (isFullscreen) {
                title.setVisibility(View.GONE);
                bgTitle.setVisibility(View.GONE);
            }
        }
    };


    /**
     * The adapter is created in initCourseList, before any click can use it.
     */
    private CurriculumDetailAdapter adapter;
    /**
     * Stays null until the course detail loads; the share, buy and cart actions check it before
     * use.
     */
    private CurriculumDetailBean detail;

    @Override
    public void onComplete(IMediaPlayer mp) {

        // Shows the paused icon, stops the player, sets the current lesson's URL again and halts
        // progress updates, leaving the controller ready for the next play press.
        play_pause.setImageResource(R.mipmap.pay_3);
        videoController.stop();
        videoController.setVideoUrl(videoUrl);
        stopProgressUpdates();
        LogUtil.debug("onComplete");

    }

    @Override
    public void onError(IMediaPlayer mp, int what, int extra) {


        // Hides the loading indicators and shows a toast; the controller's state is left as it is.
        LogUtil.debug("onError = " + what + "    " + extra);
        loading.setVisibility(View.GONE);
        speed.setVisibility(View.GONE);

        ToastUtils.show(context, "视频播放出错了");

    }

    @Override
    public void onLoading(IMediaPlayer mp, int type, int extra) {
        // Buffering shows the indicators and freezes the progress timer; onPlay undoes both.
        loading.setVisibility(View.VISIBLE);
        speed.setVisibility(View.VISIBLE);

        stopProgressUpdates();
        LogUtil.debug("onLoading");
    }

    @Override
    public void onPlay(IMediaPlayer mp, int type, int extra) {

        LogUtil.debug("onPlay");
        // Playback has started or resumed, so the indicators are hidden, progress updates restart
        // and the hide countdown begins.
        loading.setVisibility(View.GONE);
        speed.setVisibility(View.GONE);
        startProgressUpdates();
        hideControlsTimer.start();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        LogUtil.debug("onPrepare");
        LogUtil.debug("getDuration = " + videoController.getDuration());
        // The seek bar range is the duration in ms, so progress, secondary progress and the time
        // label all use milliseconds; a 600,000 ms video shows 00:00:00/00:10:00. The orientation
        // listener is first registered here, so tilt takes effect only once a video is ready.
        seekBar.setMax(videoController.getDuration());
        Date time = new Date(videoController.getDuration() - TimeZone.getDefault().getRawOffset());
        playerTime.setText("00:00:00" + "/" + timeFormat.format(time));
        sensorManager.registerListener(orientationListener, sensor, SensorManager.SENSOR_DELAY_UI);

    }



    private void startProgressUpdates() {
        // Both fields being null means no timer is running, so at most one update timer exists at
        // a time.
        if (progressTimer == null && progressTask == null) {
            progressTimer = new Timer();
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread once a second, starting immediately,
                    // and moves the thumb to the current position.
                    seekBar.setProgress(videoController.getCurrentPosition());
                    LogUtil.debug("buffer = " + videoController.getVideoView().getBufferPercentage());
                    // Secondary progress marks the buffered part: 40% of a 600,000 ms video gives
                    // 240,000.
                    seekBar.setSecondaryProgress((int) (videoController.getVideoView().getBufferPercentage() / 100D * videoController.getDuration()));
                }
            };
            progressTimer.schedule(progressTask, 0, 1000);
        }
    }

    private void stopProgressUpdates() {
        // Cancels and nulls both, so startProgressUpdates can create a fresh pair; calling it when
        // nothing runs does nothing.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    /**
     * Resyncs the volume bar to the music stream's volume whenever the observed settings change.
     */
    public class VolumeObserver extends ContentObserver {
        Context context;

        public VolumeObserver(Context c, Handler handler) {
            super(handler);
            context = c;
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            voiceSeekBar.setProgress(currentVolume);

        }
    }

    /**
     * A tap toggles the controls. A horizontal drag maps the finger's total horizontal travel
     * across the screen width onto the seek bar range, starting from the progress recorded at
     * onDown.
     */
    private class SeekGestureListener implements GestureDetector.OnGestureListener {
        int lastProgress;



        @Override
        public boolean onDown(MotionEvent e) {
            // Baseline for the drag, so seeking is relative to where the thumb was when the finger
            // went down.
            lastProgress = seekBar.getProgress();
            LogUtil.debug("onDown");
            LogUtil.debug("max = " + seekBar.getMax());
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            LogUtil.debug("onShowPress");

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtil.debug("onSingleTapUp");
            // Controls come up only when both bars are hidden and the large play label is gone,
            // meaning playback has started; otherwise a tap hides them.
            if (controll.getVisibility() == View.GONE && bgControll.getVisibility() == View.GONE && play.getVisibility() == View.GONE) {
                controll.setVisibility(View.VISIBLE);
                bgControll.setVisibility(View.VISIBLE);
                hideControlsTimer.start();
                if (isFullscreen) {
                    title.setVisibility(View.VISIBLE);
                    bgTitle.setVisibility(View.VISIBLE);
                }
            } else {
                controll.setVisibility(View.GONE);
                bgControll.setVisibility(View.GONE);
                voiceSeekBar.setVisibility(View.GONE);
                if (isFullscreen) {
                    title.setVisibility(View.GONE);
                    bgTitle.setVisibility(View.GONE);
                }
            }
            return true;

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogUtil.debug("e1X = " + e1.getX());
            LogUtil.debug("e2X = " + e2.getX());

            LogUtil.debug("e1y = " + e1.getY());
            LogUtil.debug("e2y = " + e2.getY());

            // Total travel since the gesture began, unlike distanceX, which is only the change
            // since the previous scroll event.
            float distance = e2.getX() - e1.getX();
            LogUtil.debug("distance = " + (Math.abs(distanceX) > Math.abs(distanceY)));

            // A scroll step counts as a seek only when that step is more horizontal than vertical.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                isSeeking = true;
                hideControlsTimer.cancel();
                stopProgressUpdates();
                // With a 1080 px screen, 270 px of travel to the right, max 600,000 and a start of
                // 100,000: 0.25 * 600,000 + 100,000 = 250,000. SeekBar clamps results outside
                // 0..max.
                seekBar.setProgress((int) (distance / ViewUtils.getScreenWidth(context) * seekBar.getMax() + lastProgress));


            }

            // Shows hidden controls once per gesture so the seek position is visible;
            // scrollShowPending is reset on the next unconsumed finger up.
            if (scrollShowPending) {
                if (controll.getVisibility() == View.GONE && bgControll.getVisibility() == View.GONE && play.getVisibility() == View.GONE) {
                    controll.setVisibility(View.VISIBLE);
                    bgControll.setVisibility(View.VISIBLE);
                    hideControlsTimer.start();
                    if (isFullscreen) {
                        title.setVisibility(View.VISIBLE);
                        bgTitle.setVisibility(View.VISIBLE);
                    }
                }
                scrollShowPending = false;
            }

            return true;

        }

        @Override
        public void onLongPress(MotionEvent e) {
            LogUtil.debug("onLongPress");

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtil.debug("onFling");

            // Returning false leaves the finger up unconsumed, so the touch listener commits any
            // pending seek.
            return false;
        }

    }

}
