/*
 * Shows a radar chart of the user's skills beside reference values, over a pull-to-refresh list of
 * recommended courses. onCreate first configures the views and the chart, then starts two
 * independent POSTs whose responses can arrive in either order. Both requests send the user's sign
 * in an ASPXAUTH header. A "401" Type in either response opens the logged-out dialog. The skills
 * response feeds setData and the course response feeds the adapter. A pull only re-requests the
 * courses, and the refresh spinner is shared by both requests.
 */
package com.example.module_video.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.example.module_video.bean.UserSkill;
import com.example.module_video.widget.RadarMarkerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/video/IntelligenceLearnActivity")
public class IntelligenceLearnActivity extends ChartBase{

    RecyclerView intelligenceRv;
    RelativeLayout contentRat;
    RelativeLayout backRat;
    RelativeLayout moreRat;
    XAxis xAxis;
    IntellIgCourseAdapter intellIgCourseAdapter;
    private RadarChart mChart;
    private LinearLayoutManager mLinearLayoutManager;
    SwipeRefreshLayout commentSrlt;
    /**
     * Loaded from assets in initView and used for the axis labels, the legend and the value text.
     */
    protected Typeface mTfLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intelligence);
        initView();
        loadDatas();
        initListener();
        initPullRefresh();
    }

    /**
     * Has to run before loadDatas, because both response callbacks use commentSrlt, the adapter,
     * xAxis and mChart; the spinner is turned on so it shows during the first load.
     */
    public void initView() {
        contentRat = (RelativeLayout) findViewById(R.id.contentRat);
        intelligenceRv = (RecyclerView) findViewById(R.id.intelligenceRv);
        backRat = (RelativeLayout) findViewById(R.id.intelligenceBackRat);
        mChart = (RadarChart) findViewById(R.id.raderView);
        commentSrlt = (SwipeRefreshLayout) findViewById(R.id.commentSrlt);
        moreRat = (RelativeLayout) findViewById(R.id.moreRat);
        commentSrlt.setRefreshing(true);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        intelligenceRv.setItemAnimator(new DefaultItemAnimator());
        intelligenceRv.setLayoutManager(mLinearLayoutManager);
        intellIgCourseAdapter = new IntellIgCourseAdapter(this);
        intelligenceRv.setAdapter(intellIgCourseAdapter);


        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        mChart.setBackgroundColor(Color.rgb(60, 65, 82));

        mChart.getDescription().setEnabled(false);

        MarkerView mv = new RadarMarkerView(this, R.layout.radar_markerview);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        mChart.setBackgroundColor(Color.WHITE);

        mChart.setWebLineWidth(1.5f);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebAlpha(100);
        mChart.setCameraDistance(2f);
        // Animates both directions over 1400 ms with the same ease-in-out curve.
        mChart.animateXY(
                1400, 1400,
                Easing.EasingOption.EaseInOutQuad,
                Easing.EasingOption.EaseInOutQuad);
        mChart.setRotationEnabled(false);
        xAxis = mChart.getXAxis();
        xAxis.setTypeface(mTfLight);
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setTextColor(Color.GRAY);



        YAxis yAxis = mChart.getYAxis();
        yAxis.setTypeface(mTfLight);
        // Asks for six labels without forcing the count; labels are hidden anyway.
        yAxis.setLabelCount(6, false);
        yAxis.setTextSize(9f);
        // The radial scale is fixed from 0 to 80, so both data sets and every reload share one
        // scale, whatever values arrive.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(80f);
        yAxis.setDrawLabels(false);


        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setDrawInside(false);
        l.setTypeface(mTfLight);
        l.setTextColor(Color.GRAY);
        l.setXEntrySpace(20f);
        l.setYEntrySpace(2f);
        l.setFormSize(15f);
        l.setMaxSizePercent(100);
        l.setFormToTextSpace(2f);
    }

    /**
     * Fires both requests without waiting; neither depends on the other.
     */
    public void loadDatas() {
        getGetUserSkill();
        getCourseRequest();
    }

    public void initListener() {
        moreRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntelligenceLearnActivity.this, IntelligenceLearnMoreActivity.class);
                startActivity(intent);
            }
        });
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntelligenceLearnActivity.this.finish();
            }
        });
        // An empty listener still makes the view clickable, so touches on it are consumed and not
        // passed to views beneath.
        contentRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    public void initPullRefresh() {
        commentSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 500 ms after the pull on the UI thread; the skill chart is not
                // reloaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCourseRequest();
                    }
                }, 500);
            }
        });
    }

    public void getCourseRequest() {
        String url = Constants.INTELLIGENCE;
        Map<String, String> map = new HashMap<>();
        // String concatenation turns a null sign into the text "null" rather than failing.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        // Always asks for the first page of 10 courses.
        params.put("page", "1");
        params.put("Rows", "10");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                // Cleared before parsing so the spinner stops even if the JSON below throws; such
                // an exception propagates out of onSuccess.
                commentSrlt.setRefreshing(false);
                String result = info.getRetDetail();
                Log.e("Intelligence", result);
                JSONObject mObj = new JSONObject(result);
                String type = mObj.optString("Type");


                if ("401".equals(type)) {
                    DialogShowUtils.showLoginOutDialog(IntelligenceLearnActivity.this);
                    return;
                }
                // Expects the shape {Type, Data: {List: [...]}}; each success passes the freshly
                // parsed list to AddHeaderItem.
                JSONObject dataObj = mObj.getJSONObject("Data");
                JSONArray valueArr = dataObj.getJSONArray("List");

                List<CourseInfo> value = JsonUitl.stringToList(valueArr.toString(), CourseInfo.class);
                commentSrlt.setRefreshing(false);
                intellIgCourseAdapter.AddHeaderItem(value);

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                String result = info.getRetDetail();
                // Logs the error detail together with the URL and stops the spinner.
                Log.e("Intelligence", result + url);
                commentSrlt.setRefreshing(false);
            }
        });

    }

    public void getGetUserSkill() {
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        // Uses the default client with POST set on the request and sends no body parameters.
        OkHttpUtil.getDefault(IntelligenceLearnActivity.this).doAsync(HttpInfo.Builder().addHeads(map).setUrl(Constants.GET_USER_SKILL).setRequestType(HttpInfo.POST).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // Stops the spinner only if it is still running, since the course request may
                // already have cleared it.
                if (commentSrlt.isRefreshing()) {
                    commentSrlt.setRefreshing(false);
                }
                String result = info.getRetDetail();
                try {
                    JSONObject mObj = new JSONObject(result);
                    String type = mObj.optString("Type");
                    if ("401".equals(type)) {
                        DialogShowUtils.showLoginOutDialog(IntelligenceLearnActivity.this);
                        return;
                    }
                    // Here Data is itself the array of skills; parse errors are caught and
                    // printed, not rethrown.
                    JSONArray valueArr = mObj.getJSONArray("Data");
                    List<UserSkill> userSillList = JsonUitl.stringToList(valueArr.toString(), UserSkill.class);
                    // A null list leaves the chart untouched.
                    if (userSillList != null) {
                        setData(userSillList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }


    /**
     * Builds two parallel series in which index i of each series and of the label array all refer
     * to skill i. For example, skills A(value 30, required 50) and B(60, 40) give entries1 [30,
     * 60], entries2 [50, 40] and labels [A, B].
     */
    public void setData(List<UserSkill> userSkillList) {
        ArrayList<RadarEntry> entries1 = new ArrayList<RadarEntry>();
        ArrayList<RadarEntry> entries2 = new ArrayList<RadarEntry>();

        // Six label slots; any slot without a skill stays null.
        String[] mActivities = new String[6];

        for (int i = 0; i < userSkillList.size(); i++) {
            // The skill name is also written into mParties at the same index.
            mParties[i] = userSkillList.get(i).getSkillName();
            entries1.add(new RadarEntry((float) userSkillList.get(i).getSkillValue()));
            entries2.add(new RadarEntry((float) userSkillList.get(i).getRequiredValue()));
            mActivities[i] = userSkillList.get(i).getSkillName();
        }

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps an axis position to its label by integer index modulo six, e.g. position
                // 7.0 → slot 1.
                return mActivities[(int) value % mActivities.length];

            }
        });
        // The user's own values, drawn as a filled series in the first colour.
        RadarDataSet set1 = new RadarDataSet(entries1, "您的能力指数");
        set1.setColor(Color.parseColor("#B93221"));
        set1.setFillColor(Color.parseColor("#B93221"));
        set1.setDrawFilled(true);
        set1.setLineWidth(2f);

        // The required values, labelled as the learner average and drawn as a filled grey series.
        RadarDataSet set2 = new RadarDataSet(entries2, "学员平均指数");
        set2.setColor(Color.parseColor("#515151"));
        set2.setFillColor(Color.parseColor("#515151"));
        set2.setDrawFilled(true);
        set2.setLineWidth(2f);


        ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
        sets.add(set1);
        sets.add(set2);

        RadarData data = new RadarData(sets);
        data.setValueTypeface(mTfLight);
        data.setValueTextSize(8f);
        // Value labels are hidden, so the value typeface, size and colour only take effect if
        // drawing is turned back on.
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);

        mChart.setData(data);
        // Forces a redraw with the new data.
        mChart.invalidate();
    }
}
