/*
 * Lists recommended courses in full. onCreate sets up the list and its adapter, then posts one
 * authenticated request for the first 50 rows. The parsed Data.List goes to the adapter, which
 * replaces whatever it showed. An answer whose Type is "401" opens the logged-out dialog instead
 * of filling the list.
 */
package com.example.module_video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module_video.Constants;
import com.example.module_video.R;
import com.example.module_video.adapter.IntellIgCourseAdapter;
import com.example.module_video.bean.CourseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * More recommended courses than the smart-learning screen shows.
 */
public class IntelligenceLearnMoreActivity extends Activity {
    private IntellIgCourseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligence_more);
        findViewById(R.id.moreBackRat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView list = findViewById(R.id.moreRv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IntellIgCourseAdapter(this);
        list.setAdapter(adapter);
        Map<String, String> heads = new HashMap<>();
        // The empty-string prefix turns a null sign into the text "null" rather than a null header
        // value.
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        // Only this one page of 50 rows is requested; nothing here asks for further pages.
        params.put("Page", "1");
        params.put("Rows", "50");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(Constants.INTELLIGENCE).addHeads(heads).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject answer = new JSONObject(info.getRetDetail());
                // The session state is read from the Type field of the body, so a call that
                // reaches onSuccess can still carry an expired login.
                if ("401".equals(answer.optString("Type"))) {
                    DialogShowUtils.showLoginOutDialog(IntelligenceLearnMoreActivity.this);
                    return;
                }
                // getJSONObject and getJSONArray throw JSONException when Data or List is missing,
                // and the list then stays as it was.
                adapter.AddHeaderItem(JsonUitl.stringToList(answer.getJSONObject("Data").getJSONArray("List").toString(), CourseInfo.class));
            }

            @Override
            public void onFailure(HttpInfo info) {
            }
        });
    }
}
