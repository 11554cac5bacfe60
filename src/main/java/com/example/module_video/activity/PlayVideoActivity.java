/*
 * Plays one course's media, shows its details and chapter list, and reports viewing progress
 * through PlayVideoPresenter. Startup takes the course from the intent, binds the views and asks
 * the presenter for the course detail. onCourseDetail stores the reply in info and, after a
 * mobile-data prompt where one applies, calls playVideo, which branches on the course type: a
 * single file resumed at its last location for Mp4 or Mp3 (a JYScorm type is relabelled Mp4
 * first), or AICC chapters started through the chapter list's click handler. The fields node,
 * nodePosition and auto are shared by that click handler, the completion listener and onPause,
 * which uploads progress while a user is logged in. A background CheckLoginThread polls the login
 * state every minute and hands off to MyHandler on the main thread, which stops playback and leads
 * back to the login screen.
 */
package com.example.module_video.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseApplication;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.NetworkStatus;
import com.example.module_video.R;
import com.example.module_video.adapter.NodeItemAdapter;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.bean.OnlineUrlBean;
import com.example.module_video.bean.PPtNodeBean;
import com.example.module_video.bean.QuestionBean;
import com.example.module_video.bean.optionsBean;
import com.example.module_video.callback.ChnnelCallBack;
import com.example.module_video.downmanager.DownInfoList;
import com.example.module_video.ijkplayer.VideoControlView;
import com.example.module_video.listener.ChangeQuqlityBtnClickListener;
import com.example.module_video.listener.VideoProgressListener;
import com.example.module_video.presenter.PlayVideoPresenter;
import com.example.module_video.utils.DlgAnimatorUtil;
import com.example.module_video.utils.ToastUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.x;

/**
 * Registered under this path so other modules can open it through ARouter; callers pass either a
 * serialized CourseInfo under "info" or a bare course id under "COURSE_ID".
 */
@Route(path = "/video/PlayVideoActivity")
public class PlayVideoActivity extends Activity implements View.OnClickListener, ChnnelCallBack.CourseDetailCallBack, VideoProgressListener, ChnnelCallBack {
    private RelativeLayout videoBack;
    private VideoControlView videoControlView;
    private LinearLayout detail_column, nodeview_column;
    private TextView detail_column_tx, nodeview_column_tx;
    private ImageView cursor1, cursor2;
    private ScrollView layout_detail;
    private LinearLayout layout_nodelv;

    //视频详情
    private TextView courseName, teacher, course_classify, course_credit, course_duration, course_progress, course_description;

    private ListView node_listview;          //章节列表
    private NodeItemAdapter nodeItemAdapter; //章节列表适配器

    private PlayVideoPresenter playVideoPresenter;    //获取课程详情类
    /**
     * Starts as the intent's CourseInfo, or a new one holding only the id, and is replaced by the
     * server's copy in onCourseDetail; most handlers below read it without a null check, so they
     * expect the detail to have arrived.
     */
    private CourseInfo info = null;                   //记录课程信息
    /**
     * Starts as an empty NodeBean, so its node id stays empty until playVideo picks a chapter of
     * an AICC course; the list click handler returns early while the id is empty.
     */
    private NodeBean node = new NodeBean();                       //记录当前播放节点
    /**
     * Set true by playVideo just before its simulated list click, so the handler starts a chapter
     * even though it equals the current node; the handler sets it back to false.
     */
    private boolean auto = false;               //是否为自动选中章节播放
    /**
     * Measured once, on the first switch to landscape, and handed back to setNormalScreen on each
     * return to portrait; 0 means not yet measured.
     */
    private int hight = 0;                      //记录竖屏时视频高度
    /**
     * -1 means no chapter is chosen; the next-chapter button does nothing while it holds -1.
     */
    private int nodePosition = -1;              //当前播放的章节位置

    private String intentCourseId;              //传入的课程id
    private List<NodeBean> nodeList = new ArrayList<>();                //章节列表
    private final int MP4_VIDEO_REMINDE = 2000;  //MP4课程提醒
    /**
     * A new dialog is built each time the ten-minute timer fires while the video is playing.
     */
    AlertDialog continueDialog;           //长时间播放后的继续播放提示框

    /**
     * Cleared by onPause and onDestroy, set again by onResume; CheckLoginThread stops polling once
     * it reads false, and MyHandler acts only while it is true.
     */
    private boolean Activity_Survive = true;          //Activity是否存活
    /** The login check started in onCreate, or again in onResume after it ended at a pause. */
    private CheckLoginThread checkLoginThread;

    /**
     * Prefix for media paths that do not start with "http"; every start call in this class applies
     * the same rule.
     */
    private String uriHead = "https://www.training-portal.example/";

    /**
     * True while the next-chapter dialog is open, so onResume does not start playback behind it.
     */
    boolean nextDialogShow = false;

    /**
     * Runs for 10 * 60 * 1000 = 600,000 ms with one-second ticks that do nothing; playVideo starts
     * it and the dialog's confirm button starts it again.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(10 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // If the video is not playing when the ten minutes run out, no dialog appears and the
            // timer stays stopped until something calls start() again.
            if (videoControlView.videoView.isPlaying()) {
                // Pausing through the control's own pause button runs that button's listener, not
                // just the video view's pause.
                videoControlView.videoPauseBtn.performClick();
                continueDialog = new AlertDialog.Builder(PlayVideoActivity.this).create();
                continueDialog.setCancelable(false);
                // The window's content is replaced only after show(), once the dialog has built
                // its default layout; the same order is used by every dialog in this class.
                continueDialog.show();
                Window window = continueDialog.getWindow();
                window.setContentView(R.layout.dialog_playnextnode);
                Button btn_confim = (Button) window.findViewById(R.id.btn_confim);
                TextView content = (TextView) window.findViewById(R.id.dialog_content);
                content.setText("继续播放");
                btn_confim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        continueDialog.dismiss();
                        // Resumes through the play button's listener and starts another ten-minute
                        // period.
                        videoControlView.videoPlayImg.performClick();
                        countDownTimer.start();
                    }
                });
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen and keep-screen-on are set before the content view is inflated;
        // onConfigurationChanged later clears and sets FLAG_FULLSCREEN again by orientation.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).fitsSystemWindows(false).init();
        setContentView(R.layout.activity_play_video_new);

        // Sets up the xUtils library with the application object; showDialog later cancels xUtils
        // download handles.
        x.Ext.init(BaseApplication.getIns());

        // A COURSE_ID extra wins over the id inside "info": with info id "A" and COURSE_ID "B",
        // info's id becomes "B". Afterwards intentCourseId mirrors info's id, and stays null when
        // neither extra is given.
        info = (CourseInfo) getIntent().getSerializableExtra("info");
        intentCourseId = getIntent().getStringExtra("COURSE_ID");
        //通过课程id打开时
        if (!TextUtils.isEmpty(intentCourseId)) {
            if (info == null) {
                info = new CourseInfo();
            }
            info.setCourseId(intentCourseId);
        }
        if (info != null) {
            intentCourseId = info.getCourseId();
        }

        // initview must run first, because initdata attaches its adapter and listeners to the
        // views it binds.
        initview();
        initdata();
    }

    private void initview() {
        // Binds the layout's views and attaches click handlers, including the quality-change
        // listener, which restarts the video on a new URL at the same position.
        videoBack = findViewById(R.id.videoBack);
        videoControlView = findViewById(R.id.common_videoView);
        videoControlView.setOnVideoProgress(this);
        detail_column = findViewById(R.id.detail_column);
        nodeview_column = findViewById(R.id.nodeview_column);
        nodeview_column_tx = findViewById(R.id.nodeview_column_tx);
        detail_column_tx = findViewById(R.id.detail_column_tx);
        cursor1 = findViewById(R.id.cursor1);
        cursor2 = findViewById(R.id.cursor2);
        layout_detail = findViewById(R.id.layout_detail);
        layout_nodelv = findViewById(R.id.layout_nodelv);
        courseName = findViewById(R.id.courseName);
        teacher = findViewById(R.id.teacher);
        course_classify = findViewById(R.id.Course_classify);
        course_credit = findViewById(R.id.course_credit);
        course_duration = findViewById(R.id.Course_Duration);
        course_progress = findViewById(R.id.course_progress);
        course_description = findViewById(R.id.course_description);
        node_listview = findViewById(R.id.node_list);

        videoBack.setOnClickListener(this);
        detail_column.setOnClickListener(this);
        nodeview_column.setOnClickListener(this);
        videoControlView.setChangeQualityClick(new ChangeQuqlityBtnClickListener() {
            @Override
            public void onChangeQualityClick(OnlineUrlBean onlineUrlBean) {
                // The position is read before start() loads the new source, so playback can return
                // to it afterwards.
                int current = videoControlView.videoView.getCurrentPosition();
                String videoQualityName = null;
                // Quality codes 0 to 3 each map to a label for the toast; any other code leaves
                // the label null.
                if (onlineUrlBean.getQuality() == 0) {
                    videoQualityName = "普清";
                } else if (onlineUrlBean.getQuality() == 1) {
                    videoQualityName = "高清";
                } else if (onlineUrlBean.getQuality() == 2) {
                    videoQualityName = "超清";
                } else if (onlineUrlBean.getQuality() == 3) {
                    videoQualityName = "1080";
                }

                Toast toast = Toast.makeText(PlayVideoActivity.this, "正在切换" + videoQualityName + "模式...", Toast.LENGTH_LONG);
                // The toast sits at the top of the screen, pushed 280 pixels down.
                toast.setGravity(Gravity.TOP, 0, 280);
                toast.show();
                // Absolute http URLs are used as they are; anything else is treated as a path
                // under uriHead.
                if (onlineUrlBean.getUrl().startsWith("http")) {
                    videoControlView.start(onlineUrlBean.getUrl(), info.getEnvironmentUrl(), info.getCourseType());

                } else {
                    videoControlView.start(uriHead + onlineUrlBean.getUrl(), info.getEnvironmentUrl(), info.getCourseType());
                }

                // Seeking to the saved position comes after start() so it applies to the newly
                // loaded source.
                videoControlView.seekTo(current);
                videoControlView.videoView.start();
            }
        });
    }

    private void initdata() {
        // The presenter receives this class as its context and as both callback targets, so course
        // detail and progress come back to onCourseDetail and getVideoPro.
        playVideoPresenter = new PlayVideoPresenter(this, this, this);
        nodeItemAdapter = new NodeItemAdapter(this);
        node_listview.setAdapter(nodeItemAdapter);
        // Every chapter change goes through this handler, whether a user taps a row, playVideo
        // picks the resume chapter, or the next-chapter button advances.
        node_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //1.Scorm类型的NodeItem
                if ("JYScorm".equals(info.getCourseType())) {
                    if (info.getBrowseScore().contains("100")) {
                        Double currentTime = pPtNodeBeanList.get(position).getTime();
                        videoControlView.seekTo((int) (currentTime * 1000));
                        videoControlView.videoView.start();
                        videoControlView.progressBar.setVisibility(View.GONE);
                        nodeItemAdapter.selected(position);
                    }
                    return;
                }
                //2.AICC类型的NodeItem
                videoControlView.progressBar.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(node.getNodeId())) {
                    return;
                } else if (node.getNodeId().equals(nodeItemAdapter.getItem(position).getNodeId()) && !auto) {
                    ToastUtil.showToast("该课程已经在播放了！");
                    videoControlView.progressBar.setVisibility(View.GONE);
                    return;
                }
                auto = false;
                // When moving to a different chapter, the outgoing chapter's position is uploaded
                // on a background thread before node is replaced; the thread keeps its own
                // reference to the old node.
                if (!node.getNodeId().equals(nodeItemAdapter.getItem(position).getNodeId())) {
                    int currentPosition_ms = videoControlView.videoView.getCurrentPosition();
                    NodeSave_UploadThread nodeSave_uploadThread = new NodeSave_UploadThread(info.getCourseId(), node, currentPosition_ms);
                    nodeSave_uploadThread.start();
                }
                // Order matters: the index and highlight are updated, node is replaced, then the
                // new chapter starts and is passed to the control for its per-chapter time
                // updates.
                nodePosition = position;
                nodeItemAdapter.selected(position);
                node = nodeItemAdapter.getItem(position);
                playNextNode(info.getCourseName(), node);
                videoControlView.setUpdateSigleTime(info, playVideoPresenter, info.getCourseType(), node.getNodeName(), node.getNodeId(), node);
            }
        });
        init_node_video();
        if (NetworkStatus.getNetWorkStatus(this) > 0 && User.getInstance().getUsername() != null) {
            checkLoginThread = new CheckLoginThread(this);
            checkLoginThread.start();
        }

        playVideoPresenter.GetCourseDetail(intentCourseId);
    }

    private void playNextNode(String CourseName, NodeBean node) {
        // A media path containing "http" anywhere is used as it is; otherwise it is prefixed with
        // uriHead.
        if (node.getMp4().contains("http")) {
            videoControlView.start(node.getMp4(), info.getEnvironmentUrl(), info.getCourseType());
        } else {
            videoControlView.start(uriHead + node.getMp4(), info.getEnvironmentUrl(), info.getCourseType());
        }

        // A chapter with status "C" restarts from zero with the seek bar free; any other chapter
        // locks the seek bar and resumes at its stored time in seconds, so "45" seeks to 45,000
        // ms. That time must be a whole number, as Integer.parseInt rejects a form such as "45.0".
        if (node.getStatus().equals("C")) {
            videoControlView.seekTo(0);
            videoControlView.videoSeekBar.setEnabled(true);
        } else {
            videoControlView.videoSeekBar.setEnabled(false);
            int seekTime = 0;
            if (node.getTime() != null && !node.getTime().equals("")) {
                seekTime = Integer.parseInt(node.getTime()) * 1000;
            }

            videoControlView.seekTo(seekTime);
        }
    }

    public void init_node_video() {
        // Registers one completion listener that serves all course types: AICC chapters get a
        // next-chapter dialog, while Mp4 and JYScorm courses get their final time uploaded.
        videoControlView.setVideoCompelteListener(new VideoCompelteInterface() {
            @Override
            public void VideoCompelteListener(int currentPosition, int totalTime) {
                if ("JYAicc".equals(info.getCourseType())) {
                    if (node != null) {
                        // The finished chapter is marked complete in its shared NodeBean, so its
                        // row redraws and a later replay starts from zero with seeking allowed.
                        node.setStatus("C");
                        nodeItemAdapter.notifyDataSetChanged();
                    }
                    nextDialogShow = true;
                    final AlertDialog nextDialog = new AlertDialog.Builder(PlayVideoActivity.this).create();
                    nextDialog.setCancelable(false);
                    nextDialog.show();
                    Window window = nextDialog.getWindow();
                    window.setContentView(R.layout.dialog_playnextnode);
                    Button btn_confim = (Button) window.findViewById(R.id.btn_confim);
                    TextView content = (TextView) window.findViewById(R.id.dialog_content);
                    // On the last chapter the dialog reads "playback finished" only when the
                    // progress text already contains "100"; otherwise it offers the next chapter.
                    if (nodeItemAdapter.getCount() - 1 == nodePosition) {
                        if (course_progress.getText().toString().contains("100")) {
                            content.setText("播放完毕");
                        } else {
                            content.setText("播放下一章节");
                        }
                    } else {
                        content.setText("播放下一章节");
                    }
                    btn_confim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nextDialog.dismiss();
                            nextDialogShow = false;
                            // With no chapter chosen or the last chapter done, the button only
                            // closes the dialog.
                            if (nodePosition == -1 || nodePosition + 1 >= nodeItemAdapter.getCount()) {
                                return;
                            }
                            nodePosition += 1;
                            videoControlView.progressBar.setVisibility(View.VISIBLE);
                            Toast.makeText(PlayVideoActivity.this, "正在准备下一个章节", Toast.LENGTH_SHORT).show();
                            // Advancing through performItemClick reuses the list handler, so the
                            // save, highlight and start steps stay the same as for a tap.
                            node_listview.performItemClick(node_listview.getChildAt(nodePosition), nodePosition, node_listview.getItemIdAtPosition(nodePosition));
                            videoControlView.startPlayVideo();
                        }
                    });

                }

                if ("Mp4".equals(info.getCourseType()) || "JYScorm".equals(info.getCourseType())) {
                    // Reaching the end marks the course complete and unlocks seeking before the
                    // end position is uploaded.
                    course_progress.setText("100%");
                    videoControlView.videoSeekBar.setEnabled(true);
                    int currentPosition_ms = videoControlView.videoView.getCurrentPosition();
                    // The presenter receives the position twice: as an HHmmss string and as raw
                    // milliseconds.
                    String Uptime = getVideoTime(currentPosition_ms);

                    playVideoPresenter.uploadTimeNode(Uptime, info.getCourseId(), currentPosition_ms);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back area closes the screen; the two tab headers switch between the detail panel and
        // the chapter list, moving the colour highlight and cursor with them.
        int id = view.getId();
        if (id == R.id.videoBack) {
            finish();
        } else if (id == R.id.detail_column) {
            detail_column_tx.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
            nodeview_column_tx.setTextColor(getResources().getColor(R.color.black));
            layout_detail.setVisibility(View.VISIBLE);
            layout_nodelv.setVisibility(View.GONE);
            cursor1.setVisibility(View.VISIBLE);
            cursor2.setVisibility(View.GONE);
        } else if (id == R.id.nodeview_column) {
            nodeview_column_tx.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
            detail_column_tx.setTextColor(getResources().getColor(R.color.black));
            layout_nodelv.setVisibility(View.VISIBLE);
            layout_detail.setVisibility(View.GONE);
            cursor1.setVisibility(View.GONE);
            cursor2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 视频播放断点继播并更新学分
     */
    private void seekAndPeogressUpTime() {
        // Resumes a single-file course at its stored last location in seconds, which may be
        // fractional: "12.5" seeks to 12,500 ms, and an empty or null value starts at zero.
        if (info != null) {
            int time;
            if (!TextUtils.isEmpty(info.getLastLocation()) && !"".equals(info.getLastLocation())) {
                time = (int) (Double.parseDouble(info.getLastLocation()) * 1000);
            } else {
                time = 0;
            }

            videoControlView.videoView.seekTo(time);
            videoControlView.videoView.start();
            // Seeking stays locked until the browse score contains "100", so an unfinished course
            // must be watched through.
            if (info.getBrowseScore() != null && info.getBrowseScore().contains("100")) {
                videoControlView.videoSeekBar.setEnabled(true);
            } else {
                videoControlView.videoSeekBar.setEnabled(false);
            }
            // The course itself is handed to the control for time updates, with no chapter node.
            videoControlView.setUpdateSigleTime(info, playVideoPresenter, info.getCourseType(), info.getCourseName(), info.getCourseId() + "", null);
        }
    }

    /**
     * 开始播放视频
     */
    public void playVideo(CourseInfo info) {
        // A JYScorm type is rewritten to Mp4 on the passed object before any branch runs, so such
        // a course plays as one file and later type checks on info see Mp4.
        if (info.getCourseType().equals("JYScorm")) {
            info.setCourseType("Mp4");
        }
        // After the rewrite above the type is never JYScorm here, so the reminder timer starts on
        // each call that gets this far.
        if (!info.getCourseType().equals("JYScorm")) {
            countDownTimer.start();
        }

        //给视频播放器设置视频地址
        videoControlView.setOnlineUrlBeanList(info.getOnlineUrls());

        //课程标题
        courseName.setText("课程名：" + info.getCourseName());
        course_classify.setText("课程分类：" + info.getChannelName());
        teacher.setText("讲师：" + info.getTeacherName());
        course_duration.setText("时长：" + info.getDuration() + "分钟");
        course_description.setText(info.getDescription());

        //处理显示
        if (info.getBrowseScore().contains("100")) {
            // The credit label changes wording once the browse score contains "100"; getVideoPro
            // applies the same rule to later updates.
            course_credit.setText("获得学分：" + info.getCredit());
        } else {
            course_credit.setText("课程学分：" + info.getCredit());
        }

        // A "%" is appended only when missing: "40" shows as "40%", and "40%" is left as it is.
        if (info.getBrowseScore().contains("%")) {
            course_progress.setText("进度：" + info.getBrowseScore());
        } else {
            course_progress.setText("进度：" + info.getBrowseScore() + "%");
        }

        videoControlView.videoControl_title.setText(info.getCourseName());
        if ("JYScorm".equals(info.getCourseType())) {
            nodeview_column.setVisibility(View.VISIBLE);
            if (info.getOnlineUrl().startsWith("http")) {

                videoControlView.start(info.getOnlineUrl(), info.getEnvironmentUrl(), info.getCourseType());

            } else {
                videoControlView.start(uriHead + info.getOnlineUrl(), info.getEnvironmentUrl(), info.getCourseType());
            }
            //读取scorm课程json文件，自动生成章节节点
            getScormJsonConfigRequest(info.getJsonDataUrl(), info);
            seekAndPeogressUpTime();
        } else if ("Mp4".equals(info.getCourseType()) || "Mp3".equals(info.getCourseType())) {
            // Single-file courses hide the chapter tab, start the media, then seek to the last
            // location.
            nodeview_column.setVisibility(View.GONE);
            if (info.getOnlineUrl().startsWith("http")) {

                videoControlView.start(info.getOnlineUrl(), info.getEnvironmentUrl(), info.getCourseType());
            } else {
                videoControlView.start(uriHead + info.getOnlineUrl(), info.getEnvironmentUrl(), info.getCourseType());
            }
            seekAndPeogressUpTime();
        } else if ("JYAicc".equals(info.getCourseType())) {
            // The chapter list is refreshed from the detail before the resume chapter is looked
            // up.
            nodeList = info.getNodeList();
            nodeItemAdapter.setData(nodeList);
            // With no stored last chapter the first chapter is used; otherwise the first id match
            // wins, so last id "n3" at index 2 gives node = list[2] and nodePosition = 2. With no
            // match, node and nodePosition keep their earlier values.
            for (int i = 0; i < nodeList.size(); i++) {
                if (info.getLastNodeId() == null) {
                    node = nodeList.get(0);     //没有上次播放记录时从第一个章节开始
                    nodePosition = 0;
                    break;
                } else if (info.getLastNodeId().equals(nodeList.get(i).getNodeId())) {
                    node = nodeList.get(i);
                    nodePosition = i;
                    break;
                }
            }
            //节点课程播放, 且是自动播放
            auto = true;
            node_listview.performItemClick(node_listview.getChildAt(nodePosition), nodePosition, node_listview.getItemIdAtPosition(nodePosition));
        } else {
            // Any other course type only shows an error toast and nothing plays.
            ToastUtil.showToast("视频类型不正确");
        }
    }

    /**
     * 将video当前毫秒数转化为HHmmss格式的字符串
     */
    private String getVideoTime(int ms) {
        // Formats elapsed milliseconds as a time of day in the local zone, so the zone's raw
        // offset is subtracted first: 3,725,000 ms gives "01:02:05", then the colons are stripped
        // to "010205". HH is an hour of the day, so spans past 23 hours wrap.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        String uptime = formatter.format(ms - TimeZone.getDefault().getRawOffset()).replace(":", "").replace(" ", "");
        return uptime;
    }

    @Override
    protected void onResume() {
        // On the first resume after onCreate the flag is still true and this block is skipped.
        super.onResume();
        // The login check that onPause stopped goes on, in a new thread if the old one ended.
        if (!Activity_Survive && checkLoginThread != null) {
            Activity_Survive = true;
            if (!checkLoginThread.isAlive()) {
                checkLoginThread = new CheckLoginThread(this);
                checkLoginThread.start();
            }
        }
        // Playback restarts on each resume unless the next-chapter dialog is waiting for the user.
        if (!nextDialogShow) {
            videoControlView.videoView.start();
        }
    }

    private String answerSort(char[] asc) {
        // Sorts the characters in place into ascending code order, so a multiple-choice selection
        // made as "CA" becomes "AC" and can be compared with the stored answer regardless of click
        // order.
        for (int i = 0; i < asc.length; i++) {
            for (int j = i + 1; j < asc.length; j++) {
                if (asc[i] > asc[j]) {
                    char t = asc[i];
                    asc[i] = asc[j];
                    asc[j] = t;
                }
            }
        }
        return new String(asc);
    }

    AlertDialog showQuestionDlg;
    /**
     * Length of the current question's correct answer; above 1, the option handlers toggle choices
     * instead of replacing them.
     */
    int length;

    public void showQuestionDialog(final QuestionBean courseQuestion) {
        // The video is paused for the question and resumes only after a correct answer.
        videoControlView.videoView.pause();
        // One dialog instance is reused; setContentView below replaces its views on each call, so
        // fresh option views and listeners are bound for every question.
        if (showQuestionDlg == null) {
            showQuestionDlg = new AlertDialog.Builder(PlayVideoActivity.this, R.style.NoBackGroundDialog).create();
        }

        showQuestionDlg.setCancelable(false);
        showQuestionDlg.show();
        Window window = showQuestionDlg.getWindow();
        // Runs the dialog's entry animation over 500 ms.
        DlgAnimatorUtil.showDialogAnimator(500, window.getDecorView());
        final int orientation = this.getResources().getConfiguration().orientation;
        // Portrait and landscape each use their own question layout; both must contain the view
        // ids looked up below.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            window.setContentView(R.layout.dialog_show_question_v);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.setContentView(R.layout.dialog_show_question_h);
        }

        final TextView question_title = (TextView) window.findViewById(R.id.question_title);
        final TextView trueAnswerTv = (TextView) window.findViewById(R.id.trueAnswerTv);
        question_title.setText(courseQuestion.getTitle());

        final String correctAnswer = courseQuestion.getAnswer();
        trueAnswerTv.setText("正确答案:" + correctAnswer);
        length = correctAnswer.length();

        // Holds the flags of the chosen options, one character per option, in the order they were
        // picked.
        final StringBuilder selectedAnswer = new StringBuilder();
        int optionCount = courseQuestion.getOptions().size();

        final TextView question_optionA = (TextView) window.findViewById(R.id.question_optionA);
        final TextView question_optionB = (TextView) window.findViewById(R.id.question_optionB);
        final TextView question_optionC = (TextView) window.findViewById(R.id.question_optionC);
        final TextView question_optionD = (TextView) window.findViewById(R.id.question_optionD);
        Button question_confirmBtn = (Button) window.findViewById(R.id.question_confirmBtn);

        //显示选项
        List<optionsBean> optionsBeanList = courseQuestion.getOptions();
        // At least two options are required, since the first two are read unconditionally; with 2
        // or 3 options the unused rows are hidden, and for other counts C and D keep the layout's
        // defaults.
        question_optionA.setText(optionsBeanList.get(0).getFlag() + ":" + optionsBeanList.get(0).getTitle());
        question_optionB.setText(optionsBeanList.get(1).getFlag() + ":" + optionsBeanList.get(1).getTitle());

        if (optionCount == 2) {
            question_optionC.setVisibility(View.GONE);
            question_optionD.setVisibility(View.GONE);
        } else if (optionCount == 3) {
            question_optionC.setText(optionsBeanList.get(2).getFlag() + ":" + optionsBeanList.get(2).getTitle());
            question_optionD.setVisibility(View.GONE);
        } else if (optionCount == 4) {
            question_optionC.setText(optionsBeanList.get(2).getFlag() + ":" + optionsBeanList.get(2).getTitle());
            question_optionD.setText(optionsBeanList.get(3).getFlag() + ":" + optionsBeanList.get(3).getTitle());
        }

        //各个选项点击事件
        //Option A
        question_optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In multiple-choice mode a tap toggles this flag: with "AC" chosen, tapping A
                // leaves "C". In single-choice mode the selection is replaced by this flag alone
                // and only this row is highlighted. Each flag is removed with deleteCharAt, so
                // flags are expected to be single characters.
                String flag = courseQuestion.getOptions().get(0).getFlag();
                if (length > 1) {
                    Log.e("selectAnswer", selectedAnswer.toString());
                    if (selectedAnswer.toString().contains(flag)) {
                        int index = selectedAnswer.indexOf(flag);
                        selectedAnswer.deleteCharAt(index);
                        question_optionA.setTextColor(getResources().getColor(R.color.textcolortwo));
                    } else {
                        question_optionA.setTextColor(getResources().getColor(R.color.colorPrimary));
                        selectedAnswer.append(flag);
                    }

                } else {
                    question_optionA.setTextColor(getResources().getColor(R.color.colorPrimary));
                    question_optionB.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionC.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionD.setTextColor(getResources().getColor(R.color.textcolortwo));
                    selectedAnswer.delete(0, selectedAnswer.length());
                    selectedAnswer.append(flag);
                }
            }
        });

        //Option B
        question_optionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle or replace rule as the first option, for the second option.
                String flag = courseQuestion.getOptions().get(1).getFlag();
                if (length > 1) {
                    if (selectedAnswer.toString().contains(flag)) {
                        int index = selectedAnswer.indexOf(flag);
                        selectedAnswer.deleteCharAt(index);
                        question_optionB.setTextColor(getResources().getColor(R.color.textcolortwo));
                    } else {
                        question_optionB.setTextColor(getResources().getColor(R.color.colorPrimary));
                        selectedAnswer.append(flag);
                    }


                } else {
                    question_optionA.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionC.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionD.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionB.setTextColor(getResources().getColor(R.color.colorPrimary));
                    selectedAnswer.delete(0, selectedAnswer.length());
                    selectedAnswer.append(flag);
                }
            }
        });

        //Option C
        question_optionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for the third option, which reads index 2 of the options list.
                String flag = courseQuestion.getOptions().get(2).getFlag();
                if (length > 1) {
                    if (selectedAnswer.toString().contains(flag)) {
                        int index = selectedAnswer.indexOf(flag);
                        selectedAnswer.deleteCharAt(index);
                        question_optionC.setTextColor(getResources().getColor(R.color.textcolortwo));
                    } else {
                        question_optionC.setTextColor(getResources().getColor(R.color.colorPrimary));
                        selectedAnswer.append(flag);
                    }


                } else {
                    question_optionA.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionC.setTextColor(getResources().getColor(R.color.colorPrimary));
                    question_optionD.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionB.setTextColor(getResources().getColor(R.color.textcolortwo));
                    selectedAnswer.delete(0, selectedAnswer.length());
                    selectedAnswer.append(flag);
                }
            }
        });

        //Option D
        question_optionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for the fourth option, which reads index 3 of the options list.
                String flag = courseQuestion.getOptions().get(3).getFlag();
                if (length > 1) {

                    if (selectedAnswer.toString().contains(flag)) {
                        int index = selectedAnswer.indexOf(flag);
                        selectedAnswer.deleteCharAt(index);
                        question_optionD.setTextColor(getResources().getColor(R.color.textcolortwo));
                    } else {
                        question_optionD.setTextColor(getResources().getColor(R.color.colorPrimary));
                        selectedAnswer.append(flag);
                    }


                } else {
                    question_optionA.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionC.setTextColor(getResources().getColor(R.color.textcolortwo));
                    question_optionD.setTextColor(getResources().getColor(R.color.colorPrimary));
                    question_optionB.setTextColor(getResources().getColor(R.color.textcolortwo));
                    selectedAnswer.delete(0, selectedAnswer.length());
                    selectedAnswer.append(flag);
                }
            }
        });

        //确认选项按钮
        question_confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中的答案
                char[] asc = new char[selectedAnswer.length()];
                for (int i = 0; i < selectedAnswer.length(); i++) {
                    asc[i] = selectedAnswer.charAt(i);
                }
                String selectAnswerStr = answerSort(asc);
                // An empty selection only prompts; a wrong one reveals the correct answer and
                // keeps the dialog open; a right one resumes playback and closes it.
                if (selectAnswerStr.equals("")) {
                    ToastUtil.showToast("请选择答案");
                } else if (!selectAnswerStr.equals(correctAnswer)) {
                    trueAnswerTv.setVisibility(View.VISIBLE);
                    ToastUtil.showToast("答案错误，请重新选择！");

                } else {
                    ToastUtil.showToast("答案正确！");
                    videoControlView.videoView.start();
                    showQuestionDlg.dismiss();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag ends CheckLoginThread's polling and makes MyHandler ignore its
        // message.
        Activity_Survive = false;
        if (info == null) {
            return;
        }

        // Mp3 courses keep playing when the screen is left, while every other type pauses.
        if (info.getCourseType() != null && !info.getCourseType().equals("Mp3")) {
            videoControlView.videoView.pause();
        }

        // Without a logged-in user nothing is uploaded.
        if (TextUtils.isEmpty(User.getInstance().getUsername())) {
            return;
        }

        int currentPosition_ms = videoControlView.videoView.getCurrentPosition();
        // Chapter progress is posted only when the adapter holds chapters; Mp4 courses also upload
        // their position as HHmmss plus raw milliseconds.
        if (nodeItemAdapter.getNodeList() != null && nodeItemAdapter.getNodeList().size() > 0) {
            playVideoPresenter.postUserStudyData(info.getCourseId(), node, currentPosition_ms, nodePosition);
        }

        if ("Mp4".equals(info.getCourseType())) {
            String Uptime = getVideoTime(currentPosition_ms);
            playVideoPresenter.uploadTimeNode(Uptime, info.getCourseId(), currentPosition_ms);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the reminder timer and, for every course type but Mp3, stops playback.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        Activity_Survive = false;
        if (info != null && info.getCourseType() != null && !info.getCourseType().equals("Mp3")) {
            videoControlView.videoView.stopPlayback();
        }

    }

    //scorm课程的章节时间节点
    List<PPtNodeBean> pPtNodeBeanList;

    //读取scorm课程json文件，从json文件中获取时间节点生成章节列表
    public void getScormJsonConfigRequest(final String jsonFileUrl, final CourseInfo courseInfo) {
        // Downloads a JSON timeline, reads its "node" array into pPtNodeBeanList and turns each
        // entry into a chapter row.
        String url = jsonFileUrl;

        OkHttpUtil.getDefault(this).doGetAsync(HttpInfo.Builder().setUrl(url).setRequestType(HttpInfo.GET).build(), new com.example.module.common.http.callback.Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                JSONArray jsonArray = jsonObject.getJSONArray("node");
                pPtNodeBeanList = JsonUitl.stringToList(jsonArray.toString(), PPtNodeBean.class);

                //将解析到的json小节转化为NodeBean章节列表，
                List<NodeBean> nodeBeanList = new ArrayList<>();
                // Both values are in whole seconds: the last location is truncated (90.9 gives 90)
                // and the duration in minutes is multiplied by 60.
                int currentTime = (int) Double.parseDouble(courseInfo.getLastLocation());             //秒
                int totalTime = (int) (Double.parseDouble(courseInfo.getDuration()) * 60);    //秒

                // A chapter ends where the next begins, and the last one ends at the total
                // duration; a chapter whose end is at or before the last location is marked "C".
                // With starts 0, 60 and 150, a 5-minute course and last location 90, the ends are
                // 60, 150 and 300, so only the first is complete.
                for (int i = 0; i < pPtNodeBeanList.size(); i++) {
                    double nextPPtNodeBeanTime = 0;
                    if (i + 1 < pPtNodeBeanList.size()) {
                        nextPPtNodeBeanTime = pPtNodeBeanList.get(i + 1).getTime();
                    } else if ((i + 1) == pPtNodeBeanList.size()) {
                        nextPPtNodeBeanTime = totalTime;
                    }

                    if ((nextPPtNodeBeanTime < currentTime) || (nextPPtNodeBeanTime == currentTime)) {
                        nodeBeanList.add(new NodeBean(pPtNodeBeanList.get(i).getId(), pPtNodeBeanList.get(i).getName(), pPtNodeBeanList.get(i).getTime() + "", "C"));
                    } else {
                        // Only an exact browse score of "100%" marks every remaining chapter
                        // complete.
                        if (courseInfo.getBrowseScore().equals("100%")) {
                            nodeBeanList.add(new NodeBean(pPtNodeBeanList.get(i).getId(), pPtNodeBeanList.get(i).getName(), pPtNodeBeanList.get(i).getTime() + "", "C"));
                        } else {
                            nodeBeanList.add(new NodeBean(pPtNodeBeanList.get(i).getId(), pPtNodeBeanList.get(i).getName(), pPtNodeBeanList.get(i).getTime() + "", ""));
                        }
                    }
                }
                nodeItemAdapter.setData(nodeBeanList);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reacts to rotation: landscape records the portrait height once, goes full screen and
        // hides the back area; portrait clears the full-screen flag and restores the recorded
        // height.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (hight == 0) {
                hight = videoControlView.getMeasuredHeight();
            }
            //横屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoControlView.setFullScreen();
            videoBack.setVisibility(View.GONE);
        } else {
            //竖屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoControlView.setNormalScreen(hight);
            videoBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super.onKeyDown. In portrait it stops any playback and closes the
        // screen; in landscape it only requests portrait, so a first back press leaves full
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (videoControlView.videoView.isPlaying()) {
                    videoControlView.videoView.stopPlayback();
                }
                PlayVideoActivity.this.finish();
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCourseDetail(CourseInfo courseInfo) {
        // Stores the server's course as info, so later handlers and the mobile-data dialog use it;
        // AICC chapters fill the list at once.
        if (courseInfo != null) {
            this.info = courseInfo;
            if ("JYAicc".equals(courseInfo.getCourseType())) {
                nodeList = courseInfo.getNodeList();
                nodeItemAdapter.setData(nodeList);
            }
            // Any positive network status other than 2 shows the mobile-data prompt first; status
            // 2 or a status of 0 or below plays at once.
            if (NetworkStatus.getNetWorkStatus(this) > 0 && NetworkStatus.getNetWorkStatus(this) != 2) {
                NoWifiAlert(this);
            } else {
                playVideo(courseInfo);
            }
        } else {
            // With no course detail nothing plays and only a toast is shown.
            ToastUtil.showToast("获取课程信息失败");
        }
    }

    /**
     * 无wifi提示框
     */
    public void NoWifiAlert(Context context) {
        // Continuing calls playVideo with the info stored by onCourseDetail; declining just closes
        // the dialog, and nothing plays until the screen is opened again.
        new AlertDialog.Builder(context).setTitle("警告").setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("目前网络状态为:数据流量，是否继续播放视频?")
                .setCancelable(false)
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        playVideo(info);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("暂不播放", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //每分钟检查一次登录状态，被挤下线时通知handler
    static class CheckLoginThread extends Thread {

        /**
         * Holds the screen only weakly, so the running thread does not keep a closed screen alive.
         */
        private WeakReference<PlayVideoActivity> mActivity;

        public CheckLoginThread(PlayVideoActivity activity) {
            this.mActivity = new WeakReference<PlayVideoActivity>(activity);
        }

        @Override
        public void run() {
            // Polling stops when the screen is gone, the flag is cleared, or the presenter reports
            // "offline"; an interrupted sleep is only logged, and the loop continues.
            while (mActivity.get() != null) {
                if (!mActivity.get().Activity_Survive) {
                    break;
                }

                try {
                    String status = mActivity.get().playVideoPresenter.CheckLoginStatus();
                    if (status != null && "offline".equals(status)) {
                        break;
                    }

                    Thread.sleep(60000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The message is posted however the loop ended; MyHandler acts only while the flag is
            // true, so a stop caused by onPause shows no dialog.
            if (mActivity.get() != null) {
                mActivity.get().handler.sendEmptyMessage(PlayVideoActivity.MSG_CHECK_LOGIN);
            }
        }
    }

    /**
     * What code of the message that CheckLoginThread posts and MyHandler matches.
     */
    private static final int MSG_CHECK_LOGIN = 0x123456;

    static class MyHandler extends Handler {
        /**
         * Created during field initialisation with the no-argument constructor, so it handles
         * messages on the thread that built the screen; the weak reference lets a closed screen be
         * collected.
         */
        private WeakReference<PlayVideoActivity> weakActivity;

        public MyHandler(PlayVideoActivity activity) {
            weakActivity = new WeakReference<PlayVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PlayVideoActivity.MSG_CHECK_LOGIN) {
                if (weakActivity.get() != null &&
                        weakActivity.get().Activity_Survive) {
                    // onPause is called directly to pause and upload progress before the sign-out
                    // dialog appears; it also clears the flag, so a second message is ignored.
                    weakActivity.get().onPause();
                    weakActivity.get().showDialog();
                }
            }
        }
    }

    /**
     * Initialised with the other fields, before onCreate runs, so the handler exists before any
     * login thread starts.
     */
    private MyHandler handler = new MyHandler(this);

    public void showDialog() {
        // Playback is stopped before the dialog. Its button cancels every pending download held in
        // DownInfoList, resets the user, opens the login route and closes this screen.
        videoControlView.videoView.stopPlayback();
        final AlertDialog alertDialog = new AlertDialog.Builder(PlayVideoActivity.this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_401);
        Button btn_confim = (Button) window.findViewById(R.id.btn_confim);
        btn_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                for (org.xutils.common.Callback.Cancelable cancelable : DownInfoList.downloadInfoMap.values()) {
                    if (cancelable != null) {
                        cancelable.cancel();
                    }
                }
                User.getInstance().reset();
                ARouter.getInstance().build("/main/LoginActivity").navigation();
                finish();
            }
        });
    }

    /**
     * An inner class, so it calls the presenter through this screen; the course id, node and
     * position are fixed at construction, but nodePosition is read when the thread runs.
     */
    private class NodeSave_UploadThread extends Thread {
        String CourseId;
        NodeBean node;
        int currentPosition;

        public NodeSave_UploadThread(String CourseId, NodeBean node, int currentPosition) {
            this.CourseId = CourseId;
            this.node = node;
            this.currentPosition = currentPosition;
        }

        @Override
        public void run() {
            playVideoPresenter.postUserStudyData(CourseId, node, currentPosition, nodePosition);
        }
    }

    @Override
    public void onVideoProgress(int currentTime) {
        // Nothing happens until the timeline list exists and the course type is JYScorm.
        if (pPtNodeBeanList == null) {
            return;
        }
        if (info.getCourseType().equals("JYScorm")) {
            // Each chapter whose end (next start, or the duration in seconds for the last) is at
            // or before currentTime is selected in turn, so the last passed chapter stays
            // highlighted. At 160 with starts 0, 60 and 150, chapters 0 and 1 count as passed.
            for (int i = 0; i < pPtNodeBeanList.size(); i++) {
                double nextPPtNodeBeanTime = 0;
                if (i + 1 < pPtNodeBeanList.size()) {
                    nextPPtNodeBeanTime = pPtNodeBeanList.get(i + 1).getTime();
                } else if ((i + 1) == pPtNodeBeanList.size()) {
                    nextPPtNodeBeanTime = Double.parseDouble(info.getDuration()) * 60;
                }
                if ((nextPPtNodeBeanTime < currentTime) || (currentTime == nextPPtNodeBeanTime)) {
                    nodeItemAdapter.selected(i);
                    NodeBean nodeBean = nodeItemAdapter.getItem(i);

                    // The first time a chapter is passed it is marked complete and its question is
                    // shown, which pauses the video until it is answered.
                    if (!nodeBean.getStatus().equals("C")) {
                        nodeBean.setStatus("C");
                        nodeItemAdapter.notifyDataSetChanged();
                        QuestionBean questionBean = pPtNodeBeanList.get(i).getQuestion();
                        showQuestionDialog(questionBean);
                    }
                }
            }
        }
    }

    @Override
    public void getVideoPro(String pro) {
        // Applies the same credit and percent-sign rules as playVideo to a progress string
        // reported later, so "80" shows as "80%".
        if (pro.contains("100")) {
            course_credit.setText("获得学分：" + info.getCredit());
        } else {
            course_credit.setText("课程学分：" + info.getCredit());
        }

        if (pro.contains("%")) {
            course_progress.setText("进度：" + pro);
        } else {
            course_progress.setText("进度：" + pro + "%");
        }
    }
}
