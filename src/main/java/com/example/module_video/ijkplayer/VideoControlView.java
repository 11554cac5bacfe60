/*
 * Wraps the platform VideoView in a control bar and drives it with one main-thread tick, posted
 * every second from construction until the view leaves the window. On each tick while the video
 * plays, it moves the seek bar and writes the "mm:ss/mm:ss" time. It also tells the progress
 * listener the whole seconds, and every sixtieth playing tick hands the position to the presenter
 * given by setUpdateSigleTime. The quality button cycles through the addresses from
 * setOnlineUrlBeanList and leaves the actual switch to its listener.
 */
package com.example.module_video.ijkplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.module_video.R;
import com.example.module_video.activity.VideoCompelteInterface;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.bean.OnlineUrlBean;
import com.example.module_video.listener.ChangeQuqlityBtnClickListener;
import com.example.module_video.listener.VideoProgressListener;
import com.example.module_video.presenter.PlayVideoPresenter;

import java.util.List;
import java.util.Locale;

/**
 * The player: the platform VideoView with title, play and pause, a seek bar (locked while
 * disabled), the time, a quality button and a full-screen button. While playing it reports the
 * position each second and hands the study time to the presenter each minute.
 */
public class VideoControlView extends RelativeLayout {
    /**
     * Indexed by OnlineUrlBean quality 0 to 3; any other value shows "清晰度".
     */
    private static final String[] QUALITY_NAMES = {"普清", "高清", "超清", "1080"};
    /**
     * Counted in playing ticks, not wall time, so pauses delay the next upload.
     */
    private static final int UPLOAD_EVERY_SECONDS = 60;

    public VideoView videoView;
    public View videoPauseBtn;
    public View videoPlayImg;
    public ProgressBar progressBar;
    public SeekBar videoSeekBar;
    public TextView videoControl_title;
    private final TextView videoTimeTv;
    private final TextView videoQualityBtn;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<OnlineUrlBean> onlineUrls;
    private int qualityIndex;
    private VideoProgressListener progressListener;
    private ChangeQuqlityBtnClickListener qualityListener;
    private VideoCompelteInterface completeListener;
    private CourseInfo info;
    private PlayVideoPresenter presenter;
    private String courseType;
    private String id;
    private NodeBean node;
    private int playedSeconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Nothing updates while paused or not yet playing, but the tick still reschedules
            // itself below.
            if (videoView.isPlaying()) {
                int position = videoView.getCurrentPosition();
                // The seek bar works in milliseconds, with its maximum set to the duration in
                // onPrepared; this programmatic setProgress arrives with fromUser false, so it
                // does not seek.
                videoSeekBar.setProgress(position);
                // getDuration can be -1 before the video is prepared, hence the clamp to 0.
                videoTimeTv.setText(clock(position) + "/" + clock(Math.max(0, videoView.getDuration())));
                if (progressListener != null) progressListener.onVideoProgress(position / 1000);
                // Playing ticks 60, 120, 180 and so on each upload; a pause in between does not
                // advance the count.
                if (++playedSeconds % UPLOAD_EVERY_SECONDS == 0) uploadStudyTime(position);
            }
            // Rescheduled unconditionally, so only onDetachedFromWindow stops the loop.
            handler.postDelayed(this, 1000);
        }
    };

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_video_control, this, true);
        videoView = findViewById(R.id.videoView);
        videoPauseBtn = findViewById(R.id.videoPauseBtn);
        videoPlayImg = findViewById(R.id.videoPlayImg);
        progressBar = findViewById(R.id.videoProgressBar);
        videoSeekBar = findViewById(R.id.videoSeekBar);
        videoControl_title = findViewById(R.id.videoControl_title);
        videoTimeTv = findViewById(R.id.videoTimeTv);
        videoQualityBtn = findViewById(R.id.videoQualityBtn);
        videoPauseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.pause();
                showPlaying(false);
            }
        });
        videoPlayImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayVideo();
            }
        });
        videoQualityBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onlineUrls == null || onlineUrls.size() < 2) return;
                // Cycles through the list, e.g. with three addresses 0→1→2→0. This view only
                // relabels the button; reloading the video is left to the listener.
                qualityIndex = (qualityIndex + 1) % onlineUrls.size();
                OnlineUrlBean quality = onlineUrls.get(qualityIndex);
                videoQualityBtn.setText(qualityName(quality));
                if (qualityListener != null) qualityListener.onChangeQualityClick(quality);
            }
        });
        findViewById(R.id.videoFullScreenBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(getContext() instanceof Activity)) return;
                // Toggles on the current orientation: landscape goes back to portrait, anything
                // else to landscape. Only an Activity context can be rotated, hence the check
                // above.
                boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                ((Activity) getContext()).setRequestedOrientation(landscape
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; without this check the tick's own updates would seek to
                // where playback already is.
                if (fromUser) videoView.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(GONE);
                videoSeekBar.setMax(videoView.getDuration());
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showPlaying(false);
                if (completeListener != null) completeListener.VideoCompelteListener(videoView.getCurrentPosition(), videoView.getDuration());
            }
        });
        // Starts the one-second loop as soon as the view exists, before any video is set.
        handler.postDelayed(tick, 1000);
    }

    private static String qualityName(OnlineUrlBean quality) {
        int q = quality.getQuality();
        return q >= 0 && q < QUALITY_NAMES.length ? QUALITY_NAMES[q] : "清晰度";
    }

    private static String clock(int ms) {
        // Example: 125000 ms gives "02:05"; past 99 minutes the minutes take more digits.
        int s = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    private void showPlaying(boolean playing) {
        videoPauseBtn.setVisibility(playing ? VISIBLE : GONE);
        videoPlayImg.setVisibility(playing ? GONE : VISIBLE);
    }

    /** Plays the address; the environment address and course type need nothing more here. */
    public void start(String url, String environmentUrl, String courseType) {
        progressBar.setVisibility(VISIBLE);
        videoView.setVideoURI(Uri.parse(url));
        // The spinner stays visible until onPrepared hides it.
        startPlayVideo();
    }

    public void seekTo(int ms) {
        videoView.seekTo(ms);
    }

    public void startPlayVideo() {
        videoView.start();
        showPlaying(true);
    }

    public void setFullScreen() {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }

    public void setNormalScreen(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    public void setOnVideoProgress(VideoProgressListener listener) {
        this.progressListener = listener;
    }

    public void setChangeQualityClick(ChangeQuqlityBtnClickListener listener) {
        this.qualityListener = listener;
    }

    public void setVideoCompelteListener(VideoCompelteInterface listener) {
        this.completeListener = listener;
    }

    /** The qualities to switch between; the button shows only when there are several. */
    public void setOnlineUrlBeanList(List<OnlineUrlBean> urls) {
        this.onlineUrls = urls;
        // A new list starts again at its first address.
        qualityIndex = 0;
        boolean several = urls != null && urls.size() > 1;
        videoQualityBtn.setVisibility(several ? VISIBLE : GONE);
        if (several) videoQualityBtn.setText(qualityName(urls.get(0)));
    }

    /** What is playing, for the study time handed to the presenter while it plays. */
    public void setUpdateSigleTime(CourseInfo info, PlayVideoPresenter presenter, String courseType, String title, String id, NodeBean node) {
        this.info = info;
        this.presenter = presenter;
        this.courseType = courseType;
        this.id = id;
        this.node = node;
        // Resetting the count puts the next upload 60 played seconds after this call.
        playedSeconds = 0;
    }

    private void uploadStudyTime(int positionMs) {
        if (presenter == null) return;
        if (node != null) {
            // A chapter course sends the chapter with the position in ms and -1 as the last
            // argument.
            presenter.postUserStudyData(info.getCourseId(), node, positionMs, -1);
        } else if ("Mp4".equals(courseType) || "Mp3".equals(courseType)) {
            int s = positionMs / 1000;
            // Example: 754000 ms gives s = 754 and the node "001234".
            presenter.uploadTimeNode(String.format(Locale.CHINA, "%02d%02d%02d", s / 3600, s / 60 % 60, s % 60), id, positionMs);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending tick ends the loop, so the handler no longer holds this view.
        handler.removeCallbacks(tick);
    }
}
