// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu:gsyVideoPlayer is not served). No video
// renderer is available here, so the player plays nothing: it inflates getLayoutId() (or builds the
// standard views), binds the standard views by id when present (start, thumb, back, title, layout_bottom,
// progress, bottom_progressbar, lock_screen) and keeps its cover shown. startPlayLogic() goes to
// "preparing", then (posted on the main looper) reports prepared, then plays every video as one second
// long: the progress listener gets a tick at half a second and one at the end (a real player ticks
// several times in a video's last second), then the state turns to auto-complete and the manager's
// listener gets onAutoCompletion and onCompletion; so the app goes on as after a real video. Pause holds
// that sequence until resume. No surface is ever created, so onSurfaceAvailable/onSurfaceUpdated are
// never called.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnotra.loveplatform.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import moe.codeest.enviews.ENPlayView;

public abstract class GSYBaseVideoPlayer extends FrameLayout
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;

    private static final int FULL_ID = View.generateViewId();
    private static final int VIDEO_LENGTH = 1000;

    /** Id of the fullscreen copy in the activity's content view. */
    protected final int fullId = FULL_ID;

    /** -1 until setUp. */
    protected int mCurrentState = -1;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mShowFullAnimation; // the stand-in does not animate
    protected boolean mFullAnimEnd = true;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;

    protected View mStartButton;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mBottomContainer;
    protected ProgressBar mBottomProgressBar;
    protected View mLockScreen;
    protected OrientationUtils mOrientationUtils;

    private View mBackButton;
    private TextView mTitleTextView;
    private SeekBar mProgressBar;

    private String mUrl;
    private String mTitle;
    private boolean mLooping;
    private boolean mIsTouchWiget;
    private GSYVideoProgressListener mProgressListener;
    private int mPauseFrom;
    /** Milliseconds played of the current video. */
    private int mPosition;
    /** For a fullscreen or small copy: the player it was copied from. */
    private GSYBaseVideoPlayer mCopyOwner;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mPlayStep = new Runnable() {
        @Override
        public void run() {
            GSYMediaPlayerListener listener = GSYVideoManager.instance().getListener();
            if (mCurrentState == CURRENT_STATE_PREPAREING) {
                mPosition = 0;
                startAfterPrepared();
                if (listener != null) {
                    listener.onPrepared();
                }
                mHandler.post(this);
            } else if (mCurrentState == CURRENT_STATE_PLAYING
                    || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                mPosition += VIDEO_LENGTH / 2;
                setProgress(mPosition * 100 / VIDEO_LENGTH);
                if (mProgressListener != null) {
                    mProgressListener.onProgress(mPosition * 100 / VIDEO_LENGTH, 100, mPosition, VIDEO_LENGTH);
                }
                if (mPosition < VIDEO_LENGTH) {
                    mHandler.post(this);
                    return;
                }
                setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
                if (listener != null) {
                    listener.onAutoCompletion();
                    listener.onCompletion();
                }
            }
        }
    };

    private GestureDetector mGestureDetector;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    /** The layout the player inflates into itself; 0 for the standard views built in code. */
    public abstract int getLayoutId();

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        } else {
            addStandardViews(context);
        }
        mStartButton = findViewById(R.id.start);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mBackButton = findViewById(R.id.back);
        mTitleTextView = findViewById(R.id.title);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mProgressBar = findViewById(R.id.progress);
        mBottomProgressBar = findViewById(R.id.bottom_progressbar);
        mLockScreen = findViewById(R.id.lock_screen);
        for (View v : new View[]{mStartButton, mBackButton, mLockScreen}) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClickUiToggle(e);
                return true;
            }
        });
    }

    private void addStandardViews(Context context) {
        int dp = Math.round(getResources().getDisplayMetrics().density);
        FrameLayout thumb = new FrameLayout(context);
        thumb.setId(R.id.thumb);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView back = new ImageView(context);
        back.setId(R.id.back);
        back.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(back, new LayoutParams(48 * dp, 48 * dp, Gravity.TOP | Gravity.START));
        ENPlayView start = new ENPlayView(context);
        start.setId(R.id.start);
        addView(start, new LayoutParams(60 * dp, 60 * dp, Gravity.CENTER));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setId(R.id.layout_bottom);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setVisibility(INVISIBLE);
        SeekBar progress = new SeekBar(context);
        progress.setId(R.id.progress);
        bottom.addView(progress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, 40 * dp, Gravity.BOTTOM));
        ProgressBar bottomProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgress.setId(R.id.bottom_progressbar);
        addView(bottomProgress, new LayoutParams(LayoutParams.MATCH_PARENT, 2 * dp, Gravity.BOTTOM));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        stopPlayStep();
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        GSYBaseVideoPlayer current = GSYVideoManager.instance().getPlayer();
        if (current != null && current != this) {
            current.release();
        }
        GSYVideoManager.instance().setPlayer(this);
        stopPlayStep();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        mHandler.post(mPlayStep);
    }

    /** Kept only: a finished video shows its end state once, as nothing plays to loop. */
    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    /** Kept only: the stand-in has no swipe gestures (nothing to seek or adjust); taps still toggle. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mProgressListener = listener;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public void onVideoPause() {
        if (mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState != CURRENT_STATE_PLAYING
                && mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START) {
            return;
        }
        stopPlayStep();
        mPauseFrom = mCurrentState;
        setStateAndUi(CURRENT_STATE_PAUSE);
        GSYMediaPlayerListener listener = GSYVideoManager.instance().getListener();
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public void onVideoResume() {
        if (mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        setStateAndUi(mPauseFrom);
        mHandler.post(mPlayStep);
        GSYMediaPlayerListener listener = GSYVideoManager.instance().getListener();
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    /** Stops and frees this player's playback; it goes back to the normal state. */
    public void release() {
        stopPlayStep();
        if (GSYVideoManager.instance().getPlayer() == this) {
            GSYVideoManager.instance().setPlayer(null);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    private void stopPlayStep() {
        mHandler.removeCallbacks(mPlayStep);
    }

    private void setProgress(int percent) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(percent);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(percent);
        }
    }

    /** Prepared: playback starts. */
    protected void startAfterPrepared() {
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                setProgress(0);
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                setViewShowState(mStartButton, VISIBLE);
                setViewShowState(mBottomContainer, VISIBLE);
                setViewShowState(mBottomProgressBar, INVISIBLE);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                setViewShowState(mThumbImageViewLayout, VISIBLE);
                setViewShowState(mStartButton, VISIBLE);
                setViewShowState(mBottomContainer, INVISIBLE);
                setViewShowState(mBottomProgressBar, INVISIBLE);
                break;
            default:
                break;
        }
    }

    protected void changeUiToNormal() {
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** A tap on the player shows or hides the controls; while the screen is locked only the lock shows. */
    protected void onClickUiToggle(MotionEvent e) {
        if (mIfCurrentIsFullscreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
        }
        if (mLockCurScreen) {
            return;
        }
        boolean show = mBottomContainer == null || mBottomContainer.getVisibility() != VISIBLE;
        setViewShowState(mBottomContainer, show ? VISIBLE : INVISIBLE);
        setViewShowState(mStartButton, show ? VISIBLE : INVISIBLE);
        setViewShowState(mBottomProgressBar, show ? INVISIBLE : VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            if (mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                    || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                onVideoPause();
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                onVideoResume();
            } else {
                startPlayLogic();
            }
        } else if (v == mBackButton && mCopyOwner != null) {
            if (mIfCurrentIsFullscreen) {
                mCopyOwner.clearFullscreenLayout();
            } else { // a small window: playback goes back to its owner
                mCopyOwner.takeOver(this);
                ((ViewGroup) getParent()).removeView(this);
            }
        } else if (v == mLockScreen) {
            mLockCurScreen = !mLockCurScreen;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // nothing plays, so there is nothing to seek
    }

    /** Called by a video renderer when its surface exists; the stand-in has none. */
    public void onSurfaceAvailable(Surface surface) {
    }

    /** Called by a video renderer for each new frame; the stand-in has none. */
    public void onSurfaceUpdated(Surface surface) {
    }

    /** Plays on in a copy of this player over the whole activity (id fullId); returns the copy. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup content = contentView(context);
        View old = content.findViewById(fullId);
        if (old != null) {
            content.removeView(old);
        }
        GSYBaseVideoPlayer full = copy(context, true);
        full.setId(fullId);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cloneParams(this, full);
        full.takeOver(this);
        return full;
    }

    /** Plays on in a copy of this player of the given size at the activity's bottom end; returns it. */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer small = copy(getContext(), false);
        contentView(getContext()).addView(small, new LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        cloneParams(this, small);
        small.takeOver(this);
        return small;
    }

    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mCopyOwner = from;
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        if (to.mTitleTextView != null) {
            to.mTitleTextView.setText(from.mTitle);
        }
        to.mLooping = from.mLooping;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mProgressListener = from.mProgressListener;
    }

    /** Leaves fullscreen: playback goes back from the fullscreen copy to this player. */
    protected void clearFullscreenLayout() {
        if (!mFullAnimEnd) {
            return;
        }
        mIfCurrentIsFullscreen = false;
        backToNormal();
    }

    /** Takes playback back from the fullscreen copy and removes it. */
    protected void backToNormal() {
        ViewGroup content = contentView(getContext());
        View full = content.findViewById(fullId);
        if (full instanceof GSYBaseVideoPlayer) {
            takeOver((GSYBaseVideoPlayer) full);
            content.removeView(full);
            GSYMediaPlayerListener listener = GSYVideoManager.instance().getListener();
            if (listener != null) {
                listener.onBackFullscreen();
            }
        }
    }

    /** This player goes on with the playback of {@code from}, in the same state. */
    private void takeOver(GSYBaseVideoPlayer from) {
        from.stopPlayStep();
        mPauseFrom = from.mPauseFrom;
        mPosition = from.mPosition;
        GSYVideoManager.instance().setPlayer(this);
        setProgress(from.mBottomProgressBar != null ? from.mBottomProgressBar.getProgress() : 0);
        setStateAndUi(from.mCurrentState);
        if (mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            mHandler.post(mPlayStep);
        }
    }

    private GSYBaseVideoPlayer copy(Context context, boolean fullscreen) {
        try {
            return getClass().getConstructor(Context.class, Boolean.class).newInstance(context, fullscreen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
    }

    private static ViewGroup contentView(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ((Activity) context).findViewById(android.R.id.content);
    }
}
