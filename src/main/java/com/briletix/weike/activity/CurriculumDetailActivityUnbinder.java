/*
 * Wires CurriculumDetailActivity's views to its fields and click handling, and undoes that wiring
 * later. The constructor looks up every view in `source` through the `Finder` and stores each one
 * in a field of the target activity. Each clickable view gets a listener that forwards to the
 * single `target.onClick`, and is also kept in a private field here. `unbind` then nulls the
 * target's fields, detaches those listeners through the private copies and drops the target. The
 * two calls must come in that order, and `unbind` may run only once per instance.
 */
package com.briletix.weike.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briletix.weike.R;
import com.briletix.weike.widget.media.IjkVideoView;

/**
 * Generic over T so the same binding code also serves any subclass of CurriculumDetailActivity;
 * `target` is the only link to the activity and becomes null once `unbind` finishes.
 */
public class CurriculumDetailActivityUnbinder<T extends CurriculumDetailActivity>  implements Unbinder {
    protected T target;

    /**
     * Each clickable view is held here as well as in the target. This lets `unbind` still reach
     * the view to remove its listener after the target's fields have been cleared; views without a
     * listener need no such copy.
     */
    private View buyView;

    private View cartView;

    private View backView;

    private View playView;

    private View playPauseView;

    private View fullView;

    private View voiceView;

    private View showHideView;

    private View playNextView;

    private View teacherDetailView;

    private View shareView;

    private View rewardView;

    private View cartIntoView;

    /**
     * All lookups run eagerly in this order, and every one uses a required lookup. A layout
     * missing any of these ids therefore stops construction at that point, leaving the earlier
     * target fields set and the later ones untouched.
     */
    public CurriculumDetailActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // The quoted description only labels the field in the error a failed lookup reports; it
        // has no effect on the binding itself.
        target.mListView = finder.findRequiredViewAsType(source, R.id.curriumlum_detail_listview, "field 'mListView'", ListView.class);
        // Reused for every clickable lookup: it holds the untyped `View` so the same object can be
        // cast into the target field, remembered in a private field and given a listener.
        View view;
        view = finder.findRequiredView(source, R.id.curriumlum_detail_buy, "field 'buy' and method 'onClick'");
        target.buy = finder.castView(view, R.id.curriumlum_detail_buy, "field 'buy'", TextView.class);
        buyView = view;
        // Every listener here forwards to the one `target.onClick`, so that method must tell the
        // views apart by id. `DebouncingOnClickListener` drops a repeat click that arrives before
        // its reset runs, so a double tap fires once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.curriumlum_detail_shopping_cart, "field 'cart' and method 'onClick'");
        target.cart = finder.castView(view, R.id.curriumlum_detail_shopping_cart, "field 'cart'", TextView.class);
        cartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handling are found and cast in one step and are not remembered here,
        // because there is nothing to detach from them later.
        target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
        target.curriumlumName = finder.findRequiredViewAsType(source, R.id.curriumlum_detail_name, "field 'curriumlumName'", TextView.class);
        target.curriumlumExplain = finder.findRequiredViewAsType(source, R.id.curriumlum_detail_explain, "field 'curriumlumExplain'", TextView.class);
        target.avatar = finder.findRequiredViewAsType(source, R.id.curriumlum_detail_teacher_avatar, "field 'avatar'", SimpleDraweeView.class);
        target.teacher = finder.findRequiredViewAsType(source, R.id.curriumlum_detail_teacher_name, "field 'teacher'", TextView.class);
        target.price = finder.findRequiredViewAsType(source, R.id.curriumlum_detail_price, "field 'price'", TextView.class);
        target.outline = finder.findRequiredViewAsType(source, R.id.curriumlum_detail_outline, "field 'outline'", TextView.class);
        view = finder.findRequiredView(source, R.id.curriumlum_detail_play, "field 'play' and method 'onClick'");
        target.play = finder.castView(view, R.id.curriumlum_detail_play, "field 'play'", TextView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rl = finder.findRequiredViewAsType(source, R.id.video_rl, "field 'rl'", RelativeLayout.class);
        target.bottomView = finder.findRequiredViewAsType(source, R.id.curriumlum_detail_bottomview, "field 'bottomView'", RelativeLayout.class);
        target.controll = finder.findRequiredViewAsType(source, R.id.video_controll, "field 'controll'", RelativeLayout.class);
        view = finder.findRequiredView(source, R.id.play_or_pause, "field 'play_pause' and method 'onClick'");
        target.play_pause = finder.castView(view, R.id.play_or_pause, "field 'play_pause'", ImageView.class);
        playPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound as a plain `View` with no cast, so the target field may hold any view type the
        // layout uses for this id.
        target.bgControll = finder.findRequiredView(source, R.id.bg_controll_view, "field 'bgControll'");
        target.loading = finder.findRequiredViewAsType(source, R.id.video_loading, "field 'loading'", ProgressBar.class);
        view = finder.findRequiredView(source, R.id.video_fullscreen, "field 'full' and method 'onClick'");
        target.full = finder.castView(view, R.id.video_fullscreen, "field 'full'", ImageView.class);
        fullView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.seekBar = finder.findRequiredViewAsType(source, R.id.video_progress, "field 'seekBar'", SeekBar.class);
        target.voiceSeekBar = finder.findRequiredViewAsType(source, R.id.mySeekBar, "field 'voiceSeekBar'", SeekBar.class);
        view = finder.findRequiredView(source, R.id.video_voice, "field 'voice' and method 'onClick'");
        target.voice = finder.castView(view, R.id.video_voice, "field 'voice'", ImageView.class);
        voiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Also left uncast: the target keeps this tap area as a plain `View`, but it still gets a
        // listener and a private copy like the typed clickable views.
        view = finder.findRequiredView(source, R.id.video_click, "field 'showHideControllView' and method 'onClick'");
        target.showHideControllView = view;
        showHideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bgTitle = finder.findRequiredView(source, R.id.video_title_view, "field 'bgTitle'");
        target.title = finder.findRequiredViewAsType(source, R.id.video_title, "field 'title'", TextView.class);
        target.playerTime = finder.findRequiredViewAsType(source, R.id.video_play_time, "field 'playerTime'", TextView.class);
        target.cover = finder.findRequiredViewAsType(source, R.id.video_cover, "field 'cover'", ImageView.class);
        target.speed = finder.findRequiredViewAsType(source, R.id.net_speed, "field 'speed'", TextView.class);
        view = finder.findRequiredView(source, R.id.play_next, "field 'playNext' and method 'onClick'");
        target.playNext = finder.castView(view, R.id.play_next, "field 'playNext'", ImageView.class);
        playNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The player view is a project `IjkVideoView`, so the layout must declare that class at
        // this id or the typed lookup fails.
        target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
        view = finder.findRequiredView(source, R.id.teacher_detial_click, "field 'teacherDetialClick' and method 'onClick'");
        target.teacherDetialClick = finder.castView(view, R.id.teacher_detial_click, "field 'teacherDetialClick'", LinearLayout.class);
        teacherDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.curriumlum_detail_share, "field 'share' and method 'onClick'");
        target.share = finder.castView(view, R.id.curriumlum_detail_share, "field 'share'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.curriumlum_detail_reward, "field 'reward' and method 'onClick'");
        target.reward = finder.castView(view, R.id.curriumlum_detail_reward, "field 'reward'", ImageView.class);
        rewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.curriumlum_detail_cart, "field 'cartInto' and method 'onClick'");
        target.cartInto = finder.castView(view, R.id.curriumlum_detail_cart, "field 'cartInto'", ImageView.class);
        cartIntoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cartNum = finder.findRequiredViewAsType(source, R.id.curriumlum_detail_cart_num, "field 'cartNum'", TextView.class);
        // Last lookup; a fully bound target exists only once every line above has succeeded.
        target.priceRl = finder.findRequiredViewAsType(source, R.id.price_rl, "field 'priceRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // `target` is nulled at the end of this method, so a second call lands here and throws
        // instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these first is harmless for the listener removal below, which goes through this
        // class's own view copies rather than the target fields.
        target.mListView = null;
        target.buy = null;
        target.cart = null;
        target.back = null;
        target.scrollView = null;
        target.curriumlumName = null;
        target.curriumlumExplain = null;
        target.avatar = null;
        target.teacher = null;
        target.price = null;
        target.outline = null;
        target.play = null;
        target.rl = null;
        target.bottomView = null;
        target.controll = null;
        target.play_pause = null;
        target.bgControll = null;
        target.loading = null;
        target.full = null;
        target.seekBar = null;
        target.voiceSeekBar = null;
        target.voice = null;
        target.showHideControllView = null;
        target.bgTitle = null;
        target.title = null;
        target.playerTime = null;
        target.cover = null;
        target.speed = null;
        target.playNext = null;
        target.videoView = null;
        target.teacherDetialClick = null;
        target.share = null;
        target.reward = null;
        target.cartInto = null;
        target.cartNum = null;
        target.priceRl = null;

        // Each listener is detached before its copy is dropped. Nulling the copy first would leave
        // the view holding a listener, and through it the target, with nothing left to reach it.
        buyView.setOnClickListener(null);
        buyView = null;
        cartView.setOnClickListener(null);
        cartView = null;
        backView.setOnClickListener(null);
        backView = null;
        playView.setOnClickListener(null);
        playView = null;
        playPauseView.setOnClickListener(null);
        playPauseView = null;
        fullView.setOnClickListener(null);
        fullView = null;
        voiceView.setOnClickListener(null);
        voiceView = null;
        showHideView.setOnClickListener(null);
        showHideView = null;
        playNextView.setOnClickListener(null);
        playNextView = null;
        teacherDetailView.setOnClickListener(null);
        teacherDetailView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        rewardView.setOnClickListener(null);
        rewardView = null;
        cartIntoView.setOnClickListener(null);
        cartIntoView = null;

        // Done last; this is the assignment that makes any later `unbind` hit the guard at the
        // top.
        this.target = null;
    }
}
