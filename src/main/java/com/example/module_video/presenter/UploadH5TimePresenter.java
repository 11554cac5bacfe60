/*
 * Reports an H5 player's time node for a course to the UploadTimeNode API, signed with an
 * HMAC-based jytoken. The request is sent only when NetworkStatus reports a positive value, and
 * both its reply and its failure are ignored. Unlike the other upload paths, nothing is saved
 * locally when the node is not sent.
 */
package com.example.module_video.presenter;

import android.content.Context;

import com.example.module.common.Constants;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module.common.utils.NetworkStatus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class UploadH5TimePresenter {
    private Context mContext;

    public UploadH5TimePresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 上传H5视频进度
     */
    public void uploadH5Time(String TimeNode, String CourseId) {
        // A time node of "000000" is dropped before any signing or network check.
        if (TimeNode.equals("000000")) {
            return;
        }
        String time = EncryptionUtils.getSystemDateTime();
        // The HMAC-SHA1 input joins the private key, appid, time, version, user id, course id and
        // time node with "&"; the token repeats those fields after the HMAC, without the key.
        String hmac = EncryptionUtils.encodeHmacSHA1(Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&" + time + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + TimeNode);
        String s = EncryptionUtils.str2HexStr(hmac + "&" + Constants.SignInfo.appid + "&" + time + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + TimeNode);
        // Zero or a negative network status skips the request entirely, and the node is lost.
        if (NetworkStatus.getNetWorkStatus(mContext) > 0) {
            String url = "https://www.study-portal.example/api/mobile/UploadTimeNode";
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("TimeNode", TimeNode);
            stringMap.put("CourseId", CourseId);
            stringMap.put("jytoken", s);
            Map<String, String> stringHeadersMap = new HashMap<>();
            stringHeadersMap.put("ASPXAUTH", "" + User.getInstance().getSign());
            // Both callbacks are empty, so the caller never learns whether the upload succeeded.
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
}
