/*
 * Builds the home tab inside ZGMainActivity. It inflates its layout once and reuses it, sets up a
 * two-column course list and a grid of eight entrance tiles, then posts a request for four
 * courses. onCreateView runs initViews and then loadDatas. loadDatas fills the grid, calls getData
 * and only then installs listeners, because initListener needs homeEntranceAdapter to exist. Tile
 * taps either pass a tab index and a new fragment to the host activity, or open another screen by
 * an ARouter path. Pull-to-refresh and the request callback both act on homeSRl and homeCourseErv.
 */
package com.example.module_zugong.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.CommItemDecoration;
import com.example.module.common.widget.NoScrollGridView;
import com.example.module_zugong.R;
import com.example.module.home.VerticalScrollGridLayoutManager;
import com.example.module_zugong.activity.ZGMainActivity;
import com.example.module_zugong.adapter.ZGHomeCourseListAdapter;
import com.example.module_zugong.adapter.ZGHomeEntranceAdapter;
import com.example.module_zugong.bean.HomeEntrance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 组工首页
 */
public class ZgHomeFragment extends Fragment {
    private TextView zgCourseMoreTv;
    private NoScrollGridView homeNSGv;
    private EasyRecyclerView homeCourseErv;
    private List<HomeEntrance> homeEntranceList;
    private ZGHomeEntranceAdapter homeEntranceAdapter;
    private ZGHomeCourseListAdapter homeCourseListAdapter;
    private View view;
    private SwipeRefreshLayout homeSRl;
    private RelativeLayout backMain;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field, so it is inflated only on the first call and later calls
        // return the same tree.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_zg, null);
        }
        // A view kept from an earlier call can still be attached to its old container, and Android
        // throws IllegalStateException when a view that already has a parent is added again, so it
        // is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        initViews();
        loadDatas();
        return view;
    }

    public void initViews() {
        homeSRl=(SwipeRefreshLayout) view.findViewById(R.id.homeSRl);
        backMain=(RelativeLayout) view.findViewById(R.id.backMain);
        homeNSGv = (NoScrollGridView) view.findViewById(R.id.homeNSGv);
        zgCourseMoreTv = (TextView) view.findViewById(R.id.zgCourseMoreTv);
        homeCourseErv = (EasyRecyclerView) view.findViewById(R.id.homeCourseErv);
        //设置列表布局管理器
        VerticalScrollGridLayoutManager layoutManager = new VerticalScrollGridLayoutManager(getActivity(), 2);
        // Two columns, so the four courses that getData asks for fill two rows.
        homeCourseErv.setLayoutManager(layoutManager);
        // A reused view has its decoration already.
        if (homeCourseErv.getAdapter() == null)
            homeCourseErv.addItemDecoration(new CommItemDecoration(getActivity(), 0, getResources().getColor(R.color.white), 20));
        // A new, empty adapter is set on every initViews call, so a reused view shows nothing
        // until the getData callback refills it.
        homeCourseListAdapter = new ZGHomeCourseListAdapter(getActivity());
        homeCourseErv.setAdapter(homeCourseListAdapter);
    }
    /**
     * 加载数据
     */
    public void loadDatas() {
        // The order of this list fixes the positions 0 to 7 that the switch in initListener
        // matches, so reordering tiles here changes what each tap opens.
        homeEntranceList = new ArrayList<>();
        homeEntranceList.add(new HomeEntrance("专题课程", R.mipmap.zg_course));
        homeEntranceList.add(new HomeEntrance("动态信息", R.mipmap.zg_dynamic));
        homeEntranceList.add(new HomeEntrance("通知公告", R.mipmap.zg_tongzhi));
        homeEntranceList.add(new HomeEntrance("组工讲坛", R.mipmap.zg_forum));
        homeEntranceList.add(new HomeEntrance("我的课程", R.mipmap.zg_mycourse));
        homeEntranceList.add(new HomeEntrance("成果展示", R.mipmap.zg_exhibition));
        homeEntranceList.add(new HomeEntrance("培训班", R.mipmap.zg_px));
        homeEntranceList.add(new HomeEntrance("在线考试", R.mipmap.zg_test));
        homeEntranceAdapter = new ZGHomeEntranceAdapter(getActivity(), homeEntranceList);
        homeNSGv.setAdapter(homeEntranceAdapter);
        getData();
        initListener();
    }

    private void initListener() {
        backMain.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The back button closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        zgCourseMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs the host activity to be ZGMainActivity, or it throws
                // ClassCastException. This does the same as grid tile 0: index 1 and a new
                // ZgCourseFragment.
                ZGMainActivity mainActivity= (ZGMainActivity) getActivity();
                ZgCourseFragment courseFragment=new ZgCourseFragment();
                mainActivity.changeIndex(1);
                mainActivity.addShowHideFragment(courseFragment);
            }
        });
        homeSRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh sends the same page-1 request again. Both callback paths turn the
                // spinner off.
                getData();
            }
        });
        homeEntranceAdapter.setOnHomeEntranceItemClickListner(new ZGHomeEntranceAdapter.HomeEntranceListener() {
            @Override
            public void onHomeEntranceItemClick(int position) {
                ZGMainActivity mainActivity= (ZGMainActivity) getActivity();
                // position comes from the entrance adapter. Any value outside 0 to 7 matches no
                // case and does nothing.
                switch (position) {
                    case 0:
                        ZgCourseFragment courseFragment=new ZgCourseFragment();
                        mainActivity.changeIndex(1);
                        mainActivity.addShowHideFragment(courseFragment);
                        break;
                    case 1:
                        // Tile 1 passes index 2 with a new ZgNewsFragment, the paged article list.
                        ZgNewsFragment noticeFragment=new ZgNewsFragment();
                        mainActivity.changeIndex(2);
                        mainActivity.addShowHideFragment(noticeFragment);
                        break;
                    case 2:
                        //通知公告 ChannelArticle 43
                        ARouter.getInstance().build("/article/ChannelArticleActivity")
                                .withString("Title", "通知公告")
                                .withString("CategoryId", "43")
                                .navigation();
                        break;
                    case 3:
                        //组工讲坛 ChannelArticle 42
                        ARouter.getInstance().build("/article/ChannelArticleActivity")
                                .withString("Title", "组工讲坛")
                                .withString("CategoryId", "42")
                                .navigation();
                        break;
                    case 4:
                        // Tiles 4, 6 and 7 open shared screens and pass a ZG_TYPE string. Tiles 4,
                        // 6 and 7 pass the same values as the matching rows in ZgPersonFragment.
                        ARouter.getInstance().build("/me/MyCourseActivity")
                                .withString("ZG_TYPE","zg")
                                .navigation();
                        break;
                    case 5:
                        ARouter.getInstance().build("/article/ExhibitionActivity").navigation();
                        break;
                    case 6:
                        ARouter.getInstance().build("/trainclass/PxActivity")
                                .withString("ZG_TYPE","17")
                                .navigation();
                        break;
                    case 7:
                        //在线考试
                        ARouter.getInstance().build("/exam/ExamListActivity")
                                .withString("ZG_TYPE","4")
                                .navigation();
                        break;

                }

            }
        });
    }
    private  void getData(){
        // The request is fixed: always page 1 and 4 rows of one course source and channel, so this
        // tab shows a short preview rather than a paged list.
        String url = "https://www.training-portal.example/api/mobile/getCourseInfoList";
        Map<String, String> params = new HashMap<>();
        params.put("Page", "1");
        params.put("Rows", "4");
        params.put("CourseSourceType", "OnlinePrivateCourse");
        params.put("ChannelId", "65");
        Map<String, String> heads = new HashMap<>();
        // Concatenating with "" means the header is always sent. A null sign becomes the text
        // "null".
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(ZgHomeFragment.this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(heads).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // The swipe spinner is stopped before the response is read, so it clears on every
                // Type branch.
                if(homeSRl.isRefreshing()){
                    homeSRl.setRefreshing(false);
                }
                // The body is parsed twice: as a raw JSONObject to reach Data.List, and into
                // HttpResult for Type and Message. If Data or List is missing, getJSONObject
                // throws before the adapter is touched.
                JSONObject object = new JSONObject(info.getRetDetail());
                HttpResult httpResult = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                if (httpResult.getType() == 1) {
                    JSONObject data = object.getJSONObject("Data");
                    JSONArray list = data.getJSONArray("List");
                    List<CourseInfoBean> infoBeans = JsonUitl.stringToList(list.toString(), CourseInfoBean.class);
                    homeCourseErv.setRefreshing(false);
                    // The new data replaces the old (clear, then addAll) instead of being
                    // appended, so repeated refreshes never duplicate courses.
                    homeCourseListAdapter.clear();
                    homeCourseListAdapter.addAll(infoBeans);
                    homeCourseErv.setAdapterWithProgress(homeCourseListAdapter);
                    // With zero courses returned, the list's empty view is shown in place of the
                    // grid.
                    if (homeCourseListAdapter.getAllData().size() == 0) {
                        homeCourseErv.showEmpty();
                    }
                } else if (httpResult.getType() == 401) {
                    homeCourseErv.setRefreshing(false);
                    // Type 401 shows the shared 401 dialog, with the current activity, and leaves
                    // the list unchanged.
                    AlertDialogUtils.show401Dialog(null, getActivity(), true);
                } else {
                    // Any other Type shows the server's Message as a long toast.
                    ToastUtils.showLongToast(httpResult.getMessage());
                    homeCourseErv.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // On a network failure only the two refresh indicators stop. The list keeps
                // whatever it showed before.
                if(homeSRl.isRefreshing()){
                    homeSRl.setRefreshing(false);
                }

                homeCourseErv.setRefreshing(false);}
        });
    }
}
