/*
 * Fetches one page of up to 100 courses for a channel from GetCourseInfoList, with ChannelBaseType
 * fixed at 4. It parses Data.List into CourseInfo objects and hands them, together with
 * Data.LastCourseId, to the callback passed to getSeriesCourseList. A failed request produces no
 * callback and no message.
 */
package com.example.module_video.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.callback.GetSeriesListCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeriesVideoPresenter {
    private Context mContext;
    private GetSeriesListCallBack callBack;

    public SeriesVideoPresenter(Context mContext, GetSeriesListCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    /**
     * The callBack parameter hides the field set by the constructor, so results go only to the
     * callback passed with this call.
     */
    public void getSeriesCourseList(String ChannelId, GetSeriesListCallBack callBack) {
        String url = "https://www.study-portal.example/api/mobile/GetCourseInfoList?";
        Map<String, String> stringMap = new HashMap<>();
        // The page is fixed, so courses beyond the first 100 are never requested.
        stringMap.put("Page", "1");
        stringMap.put("Rows", "100");
        stringMap.put("ChannelBaseType", "4");
        stringMap.put("ChannelId", ChannelId);
        Map<String, String> stringHeadersMap = new HashMap<>();
        stringHeadersMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(stringHeadersMap).addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("getCourseGroupinfoList", info.getRetDetail());
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                JSONObject object = jsonObject.getJSONObject("Data");
                // getInt and getJSONObject throw when Data, LastCourseId or List is missing, so
                // such a reply never reaches callBack.
                int LastCourseId = object.getInt("LastCourseId");
                JSONArray arrayList = object.getJSONArray("List");
                List<CourseInfo> courseInfoList = JsonUitl.stringToList(arrayList.toString(), CourseInfo.class);
                callBack.onSeriesList(courseInfoList, LastCourseId);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
            }
        });
    }
}
