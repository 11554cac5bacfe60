/*
 * Sends a new avatar to the server in two separate HTTP calls and reports each outcome through the
 * ChangeAvatarCallback given at construction. uploadUserPhoto posts the image file as a multipart
 * upload with a fileType parameter. The signed-in user's sign goes in the ASPXAUTH header, and the
 * reply's Data string goes to onUploadUserPhotoSuc. setUserPhoto posts a PhotoUrl parameter under
 * the same header. Nothing here chains the two calls, so any ordering between them is up to the
 * caller.
 */
package com.example.module.me.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.callback.ProgressCallback;
import com.example.module.me.contract.ChangeAvatarCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人头像 Presenter
 *
 */

public class ChangeUserAvatarPresenter {
    private ChangeAvatarCallback callBack;
    private Context context;

    public ChangeUserAvatarPresenter(ChangeAvatarCallback callBack, Context context) {
        this.callBack = callBack;
        this.context = context;
    }

    public void uploadUserPhoto(File fileToLoad, String fileType){
        String url = "https://www.portal.example/api/appmfile/ToLead";
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("fileType",fileType);

        // The file is read from its absolute path and sent under the form field fileToUpload, so
        // fileToLoad must not be null; progress updates are received but ignored.
        HttpInfo info = HttpInfo.Builder().addParams(stringMap).setUrl(url).addHead("ASPXAUTH", User.getInstance().getSign()).addUploadFile("fileToUpload", fileToLoad.getAbsolutePath(), new ProgressCallback() {
            @Override
            public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onResponseSync(String filePath, HttpInfo info) {
                Log.e("uploadUserPhoto",info.getRetDetail());
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    int type = jsonObject.getInt("Type");
                    if(type == 1){
                        callBack.onUploadUserPhotoSuc(jsonObject.optString("Data"));
                    }else{
                        callBack.onUploadUserPhotoFail(type,jsonObject.optString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onUploadUserPhotoFail(0, "网络连接失败");
                }
            }
        }).build();
        OkHttpUtil.getDefault(this)
                .doUploadFileAsync(info);
    }

    public void setUserPhoto(final String photoUrl){
        String url = "https://www.portal.example/api/mobile/SetUserPhoto";
        Map<String, String> maps = new HashMap<>();
        maps.put("PhotoUrl",photoUrl);
        Map<String,String> map = new HashMap<>();
        // The value is built by string concatenation, so a null sign is sent as the text "null"
        // rather than throwing.
        map.put("ASPXAUTH",""+ User.getInstance().getSign());
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url)
                        .addHeads(map)
                        .addParams(maps).build(), new Callback() {

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        int type = jsonObject.optInt("Type");
                        if(1 == type){
                            callBack.onSetUserPhotoSuc(photoUrl);
                        }else{
                            callBack.onSetUserPhotoFail(type,jsonObject.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A transport failure is reported through a separate error method,
                        // carrying only the text of info.toString().
                        callBack.onSetUserPhotoError(info.toString());
                    }
                });
    }

}
