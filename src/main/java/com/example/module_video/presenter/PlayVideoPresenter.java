/*
 * Sends a learner's course and playback data to the study portal's mobile API and passes the
 * results to the screen. Each request is asynchronous through OkHttpUtil and carries the user's
 * sign in an ASPXAUTH header. In most replies a Type of "401" opens the login-out dialog and "1"
 * means success. When a time-node or study-data upload fails, it is stored with status "offline"
 * through NstdcProgressDao or NodeSaveDao, and UploadOfflineTimeNode and postOfflineUserStudyData
 * send such stored records again. Course details go to the detail callback, current progress goes
 * to the channel callback when one is set, and rich-media confirmations go to a callback passed
 * with each call.
 */
package com.example.module_video.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.module.common.Constants;
import com.example.module.common.base.BaseApplication;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module.common.utils.MacUtil;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.callback.ChnnelCallBack;
import com.example.module_video.callback.RichMeidaCourseCallBack;
import com.example.module_video.db.NodeSaveDao;
import com.example.module_video.db.NstdcProgressDao;
import com.example.module_video.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayVideoPresenter {
    /**
     * Used for the login-out dialog, and cast to Activity when a course detail request is
     * rejected, so callers of GetCourseDetail must pass an Activity.
     */
    private Context mContext;
    /**
     * These are default DAOs; the four-argument constructor replaces both with instances supplied
     * by the caller.
     */
    private NstdcProgressDao nstdcProgressDao = new NstdcProgressDao();
    private NodeSaveDao nodeSaveDao = new NodeSaveDao();
    /**
     * Receives the parsed course detail in GetCourseDetail and is called there without a null
     * check.
     */
    private ChnnelCallBack.CourseDetailCallBack callBack;
    /**
     * Receives CurrentProgress from time-node and study-data uploads; when it is null, as the
     * first, second and fourth constructors leave it, that progress is dropped.
     */
    private ChnnelCallBack proCallBack;

    /**
     * Leaves callBack and proCallBack null, so use this only for calls that do not need them.
     */
    public PlayVideoPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Sets only the detail callback, so progress replies are not forwarded.
     */
    public PlayVideoPresenter(Context mContext, ChnnelCallBack.CourseDetailCallBack callBak) {
        this.mContext = mContext;
        this.callBack = callBak;
    }

    public PlayVideoPresenter(Context mContext, ChnnelCallBack.CourseDetailCallBack callBak, ChnnelCallBack proCallBack) {
        this.mContext = mContext;
        this.callBack = callBak;
        this.proCallBack = proCallBack;
    }

    /**
     * Sets no progress callback. The DAOs given here are the ones used by the offline saves and by
     * the status update in UploadOfflineTimeNode.
     */
    public PlayVideoPresenter(Context mContext, ChnnelCallBack.CourseDetailCallBack detailCallBack, NstdcProgressDao progressDao, NodeSaveDao mNodeSaveDao) {
        this.callBack = detailCallBack;
        this.mContext = mContext;
        this.nstdcProgressDao = progressDao;
        this.nodeSaveDao = mNodeSaveDao;
    }

    /**
     * 获取课程详情
     */
    public void GetCourseDetail(String courseId) {
        // Posts the course Id and acts on Type: 401 opens the login-out dialog and stops; 1 shows
        // the server Message, then parses Data into a CourseInfo for callBack; any other value
        // shows the Message and finishes the hosting Activity.
        String url = "https://www.study-portal.example/api/mobile/GetCourseDetail?";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Id", courseId);
        Map<String, String> stringHeadersMap = new HashMap<>();
        stringHeadersMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doAsync(HttpInfo.Builder().setUrl(url).addParams(stringMap).addHeads(stringHeadersMap).setRequestType(HttpInfo.POST).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                String result = info.getRetDetail();
                Log.e("GetCourseDetail", result);
                JSONObject jsonObject = new JSONObject(result);
                String Type = jsonObject.optString("Type");
                if ("401".equals(Type)) {
                    DialogShowUtils.showLoginOutDialog(mContext);
                    return;
                }
                if ("1".equals(Type)) {
                    String Message = jsonObject.optString("Message");
                    ToastUtil.showToast(Message);
                    // getJSONObject throws JSONException when Data is missing, so a success reply
                    // without Data never reaches callBack.
                    JSONObject object = jsonObject.getJSONObject("Data");
                    CourseInfo courseInfo = JsonUitl.stringToObject(object.toString(), CourseInfo.class);
                    callBack.onCourseDetail(courseInfo);
                } else {
                    String Message = jsonObject.optString("Message");
                    ToastUtil.showToast(Message);
                    // This cast requires mContext to be an Activity; any other Context throws
                    // ClassCastException here.
                    Activity activity = (Activity) mContext;
                    activity.finish();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A failed request only shows a toast; the screen stays open, unlike after a reply
                // whose Type is not 1.
                ToastUtil.showToast("获取课程信息失败");
            }
        });
    }

    /**
     * 上传视频进度
     */
    public void uploadTimeNode(String TimeNode, String CourseId, int time) {
        Log.e("uploadTimeNode", TimeNode);
        // A time node of "000000" is neither sent nor saved offline.
        if (TimeNode.equals("000000")) {
            return;
        }
        String now = EncryptionUtils.getSystemDateTime();
        // The HMAC-SHA1 input joins the private key, appid, time, version, user id, course id and
        // time node with "&"; the token built below carries every field except the private key.
        String hmac = EncryptionUtils.encodeHmacSHA1(Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&" + now + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + TimeNode);
        // The token is the hex form of
        // "<hmac>&<appid>&<time>&<version>&<userId>&<courseId>&<timeNode>", with the signed time.
        String s = EncryptionUtils.str2HexStr(hmac + "&" + Constants.SignInfo.appid + "&" + now + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + TimeNode);
        String url = "https://www.study-portal.example/api/mobile/UploadTimeNode";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("TimeNode", TimeNode);
        stringMap.put("CourseId", CourseId);
        // jytoken is sent as a form parameter next to the plain TimeNode and CourseId that it
        // signs.
        stringMap.put("jytoken", s);
        Map<String, String> stringHeadersMap = new HashMap<>();
        stringHeadersMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url).addParams(stringMap).addHeads(stringHeadersMap).setRequestType(HttpInfo.POST).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                String result = info.getRetDetail();
                Log.e("uploadTimeNode", result);
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                // On Type 1, Data.CurrentProgress is forwarded only when it is non-empty and
                // proCallBack is set; any Type other than 1 or 401 is ignored without a message.
                if ("1".equals(type)) {
                    JSONObject data = jsonObject.optJSONObject("Data");
                    String pro = data.optString("CurrentProgress");
                    if (!TextUtils.isEmpty(pro)) {
                        if (proCallBack != null) {
                            proCallBack.getVideoPro(pro);
                        }
                    }

                } else if ("401".equals(type)) {
                    DialogShowUtils.showLoginOutDialog(mContext);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("uploadTimeNode", info.getRetDetail());
                // The time node is kept as offline progress, sent again when the network is back.
                ToastUtil.showToast("进度提交失败,保存本地");
                saveMp4Progress(TimeNode, CourseId, time, "offline");
            }
        });
    }


    //插入数据库方式
    private void saveMp4Progress(String TimeNode, String CourseId, int time, String UPSTATUS) {
        // findProgress returns -1 when no row exists for CourseId. In that case a row is added
        // under the current username; otherwise the existing row is updated.
        int progress = nstdcProgressDao.findProgress(CourseId);
        if (progress != -1) {
            nstdcProgressDao.updateProgress(CourseId, time, TimeNode, UPSTATUS);
        } else {
            nstdcProgressDao.addNstdcProgress(User.getInstance().getUsername(), CourseId, time, TimeNode, UPSTATUS);
        }
    }


    /**
     * 提交离线进度
     */
    public void UploadOfflineTimeNode(String CourseId, final String TimeNode) {
        // Builds the same signed jytoken as uploadTimeNode, but skips the "000000" check and has
        // no local fallback on failure.
        String time = EncryptionUtils.getSystemDateTime();
        String hmac = EncryptionUtils.encodeHmacSHA1(Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&" + time + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + TimeNode);
        String s = EncryptionUtils.str2HexStr(hmac + "&" + Constants.SignInfo.appid + "&" + time + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + TimeNode);
        String url = "https://www.study-portal.example/api/mobile/UploadTimeNode";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("CourseId", CourseId);
        stringMap.put("TimeNode", TimeNode);
        stringMap.put("jytoken", s);
        Map<String, String> stringHeadersMap = new HashMap<>();
        stringHeadersMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url).addParams(stringMap).addHeads(stringHeadersMap).setRequestType(HttpInfo.POST).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                Log.e("UploadOfflineTimeNode", info.getRetDetail());
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                if ("401".equals(type)) {
                    DialogShowUtils.showLoginOutDialog(mContext);
                    return;
                }
                // On Type 1 the stored row for CourseId is given a new status through
                // updateProgress; any other Type, or a failed request, makes no DAO call.
                if ("1".equals(type)) {
                    if (nstdcProgressDao != null)
                        nstdcProgressDao.updateProgress(CourseId, "onliine");
                } else {
                    ToastUtil.showToast("离线进度提交失败");
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.showToast("离线进度提交失败");
            }
        });
    }


    /**
     * Holds the Data array string of the latest postUserStudyData body, so that the failure
     * callback can store it; each call overwrites it, and the callback reads it only when it runs.
     */
    String date = "";

    /**
     * 上报学习进度
     */
    public void postUserStudyData(String courseId, final NodeBean node, int duration, int nodePosition) {
        JSONObject jsonObject = new JSONObject();
        try {
            // {"courseId":...,"Data":[{"NodeId":...,"Time":...,"Status":...}]}
            JSONObject jsonnode = new JSONObject();
            jsonnode.put("NodeId", node.getNodeId());
            // Integer division: a duration of 125400 is sent as Time 125, and any duration under
            // 1000 is sent as 0.
            jsonnode.put("Time", duration / 1000);
            // The match ignores case, so status "c" is kept as "c", while null, "S" or any other
            // value becomes "S".
            if ("C".equalsIgnoreCase(node.getStatus())) {
                jsonnode.put("Status", node.getStatus());
            } else {
                jsonnode.put("Status", "S");
            }
            JSONArray jsonArray = new JSONArray();
            // Each call sends exactly one node, at index 0.
            jsonArray.put(0, jsonnode);
            jsonObject.put("courseId", courseId);
            jsonObject.put("Data", jsonArray);
            date = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String Message = jsonObject.toString();
        String url = "https://www.study-portal.example/api/mobile/SyncUserStudyData";
        Map<String, String> stringHeadersMap = new HashMap<>();
        stringHeadersMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        // The body goes as JSON through addParamJson, not as form parameters like the time-node
        // uploads.
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url).addParamJson(Message).addHeads(stringHeadersMap).setRequestType(HttpInfo.POST).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                if ("401".equals(type)) {
                    DialogShowUtils.showLoginOutDialog(mContext);
                    return;
                }
                String Type = jsonObject.optString("Type");
                // Unlike uploadTimeNode, a Type other than 1 or 401 shows a toast here.
                if ("1".equals(Type)) {
                    JSONObject data = jsonObject.optJSONObject("Data");
                    String pro = data.optString("CurrentProgress");
                    if (!TextUtils.isEmpty(pro)) {
                        if (proCallBack != null) {
                            proCallBack.getVideoPro(pro);
                        }
                    }
                } else {
                    ToastUtil.showToast("进度提交失败");
                }
            }

            // A failure keeps the node's Data array as offline progress, without any message.
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                saveJYAiccProgress(courseId, node, duration, date);
            }
        });
    }

    /**
     * 保存数据离线
     */
    private void saveJYAiccProgress(String courseId, NodeBean node, int viewProcess, String date) {
        // Keeps one offline row per course and node: an existing row is updated, otherwise a new
        // one is inserted under the current username. viewProcess is the raw duration, not the
        // seconds written into date.
        if (nodeSaveDao.isExite(courseId, node.getNodeId())) {
            nodeSaveDao.updateVedioProgress(courseId, node.getNodeId(), viewProcess, date, "offline");
        } else {
            nodeSaveDao.insertVedioProgress(User.getInstance().getUsername(), courseId, node.getNodeId(), viewProcess, date, "offline");
        }
    }


    /**
     * 提交富媒体进度 视频 音频 文档 PPT 评论 考试
     */
    public void postUploadCourseProgress(String Data, String courseType, RichMeidaCourseCallBack richMeidaCourseCallBack) {
        // Data is posted unchanged as the JSON body. On Type 1, courseType selects the success
        // callback, and a label that matches none of the six selects none. This method has no 401
        // handling.
        String url = "https://www.study-portal.example/api/appplay/UploadCourseProcess";
        Map<String, String> stringHeadersMap = new HashMap<>();
        stringHeadersMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url).addParamJson(Data).addHeads(stringHeadersMap).setRequestType(HttpInfo.POST).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String result = info.getRetDetail();
                Log.e("UPLOADCOURSEPROCESS", result);
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                // courseType is compared exactly with the labels 视频, 音频, 文章, PPT, 考试 and 评论;
                // richMeidaCourseCallBack must be non-null whenever one of them matches.
                if (type.equals("1")) {
                    if (courseType.equals("视频")) {
                        richMeidaCourseCallBack.VideoUploadSuccess();
                    }
                    if (courseType.equals("音频")) {
                        richMeidaCourseCallBack.AudioUploadSuccess();
                    }
                    if (courseType.equals("文章")) {
                        richMeidaCourseCallBack.TextUploadSuccess();
                    }
                    if (courseType.equals("PPT")) {
                        richMeidaCourseCallBack.PPTUploadSuccess();
                    }
                    if (courseType.equals("考试")) {
                        richMeidaCourseCallBack.ExamUploadSuccess();
                    }
                    if (courseType.equals("评论")) {
                        richMeidaCourseCallBack.CommentUploadSuccess();
                    }
                } else {
                    ToastUtil.showToast(courseType + "进度提交失败");
                }

            }

            @Override
            public void onFailure(HttpInfo info) {
                String result = info.getRetDetail();
                Log.e("UPLOADCOURSEPROCESS", result);
                ToastUtil.showToast(courseType + "进度提交失败");
            }
        });
    }


    /**
     * 离线保存数据上报
     */
    public void postOfflineUserStudyData(String courseId, String nodeId, String Data, NodeSaveDao nodeSaveDao) {
        // Data must be a JSON array string, such as the one postUserStudyData stores offline. It
        // is wrapped in the same {"courseId":...,"Data":[...]} shape; if it does not parse, the
        // body goes out as an empty object.
        String url = "https://www.study-portal.example/api/mobile/SyncUserStudyData";
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray(Data);
            jsonObject.put("courseId", courseId);
            jsonObject.put("Data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> stringHeadersMap = new HashMap<>();
        stringHeadersMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url).addParamJson(jsonObject.toString()).addHeads(stringHeadersMap).setRequestType(HttpInfo.POST).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                if ("401".equals(type)) {
                    DialogShowUtils.showLoginOutDialog(mContext);
                    return;
                }
                if ("1".equals(type)) {
                    // Uses the nodeSaveDao parameter, which hides the field, and deletes the
                    // stored row only on Type 1.
                    nodeSaveDao.deleteofflineInfo(courseId, nodeId);
                } else {
                    ToastUtil.showToast("进度提交失败");
                }
            }

            // A failed request leaves the stored row in place and shows nothing.
            @Override
            public void onFailure(HttpInfo info) throws IOException {
            }
        });
    }


    /**
     * 验证登录状态
     */
    public String CheckLoginStatus() {
        String url = "https://www.study-portal.example/api/mobile/CheckLoginStatus?";
        Map<String, String> stringMap = new HashMap<>();
        // The device MAC is read from MacUtil through mContext.
        stringMap.put("Mac", MacUtil.getAdresseMAC(mContext));
        Map<String, String> stringHeadersMap = new HashMap<>();
        stringHeadersMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        String result = null;
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url).addParams(stringMap).addHeads(stringHeadersMap).setRequestType(HttpInfo.POST).build(), new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                if ("401".equals(type)) {
                    DialogShowUtils.showLoginOutDialog(mContext);
                    return;
                }
                JSONObject Data = jsonObject.getJSONObject("Data");
                boolean OnlineFlag = Data.optBoolean("OnlineFlag");
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
            }
        });
        return result;
    }


    public void LoginOut() {
        String url = "https://www.study-portal.example/api/mobile/CheckLoginStatus?";
        Map<String, String> stringMap = new HashMap<>();
        // Reads the MAC through the application context, so mContext is not needed here; both
        // outcomes of the request are ignored.
        stringMap.put("Mac", MacUtil.getAdresseMAC(BaseApplication.getIns().getApplicationContext()));
        Map<String, String> stringHeadersMap = new HashMap<>();
        stringHeadersMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url).addParams(stringMap).addHeads(stringHeadersMap).setRequestType(HttpInfo.POST).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, JSONException {
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
            }
        });
    }
}
