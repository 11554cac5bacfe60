/*
 * Shows a paged list of courses for one channel, with an optional left sliding menu that holds a
 * channel tree and a drop-down filter of course play types. onCreate binds the views and creates
 * three presenters whose anonymous view callbacks fill the list, the tree and the filter. loadData
 * then reads the launch extras and sends the first requests. Every list request goes through
 * coursePresenter and reads the shared fields page, ROWS, channalId and courseType, so refresh,
 * load-more, a tree click and a filter pick differ only in which of those fields they reset first.
 * The channel tree and the type list are fetched, and their controls shown, only when the STATE
 * extra equals 1.
 */
package com.example.module.courses.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.CoursePlayType;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.common.treeview.MyNodeViewFactory;
import com.example.module.common.treeview.TreeNode;
import com.example.module.common.treeview.TreeView;
import com.example.module.common.treeview.TreeViewAdapter;
import com.example.module.common.treeview.TreeViewCallBack;
import com.example.module.common.utils.ActivityManager;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.ScreenPopWindow;
import com.example.module.courses.R;
import com.example.module.courses.adapter.ChannalCourseAdapter;
import com.example.module.courses.contract.GetCourseChannalContract;
import com.example.module.courses.contract.GetCourseInfoListContract;
import com.example.module.courses.contract.GetCourseTypeContract;
import com.example.module.courses.data.bean.CourseChannelBean;
import com.example.module.courses.presenter.GetCourseChannalPresenter;
import com.example.module.courses.presenter.GetCourseInfoListPresenter;
import com.example.module.courses.presenter.GetCourseTypePresenter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Routed by ARouter under this path. SpecialActivity opens it this way with the TITLE and
 * CHANNELID extras, and the class itself receives tree clicks, load-more and pull-to-refresh
 * callbacks.
 */
@Route(path = "/courses/ChannalCourseActivity")
public class ChannalCourseActivity extends BaseActivity implements TreeViewCallBack, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    //返回
    private RelativeLayout courseBackRl;
    //搜索
    private ImageView courseSearchIV;
    //左侧菜单
    private ImageView openMenuIv;

    private TextView courseTitleTv;

    private RecyclerView course_leftErv;
    private SlidingMenu course_slide_menu;
    //空页面
    private ImageView noDataIv;
    private Context mContext;

    private EasyRecyclerView noticeErv;
    private ChannalCourseAdapter adapter;
    private GetCourseChannalPresenter channalPresenter;
    private GetCourseInfoListPresenter coursePresenter;
    private GetCourseTypePresenter courseTypePresenter;
    /**
     * Page number sent with every list request, starting at 1. Refresh, tree clicks and filter
     * picks reset it to 1, load-more raises it by one, and getCourseInfoDataSuccess clears the
     * adapter only when it is 1.
     */
    private int page = 1;
    /**
     * Page size: each request asks for 10 rows.
     */
    private int ROWS = 10;
    /**
     * Channel sent with list requests, kept as a string. parseData converts it with
     * Integer.valueOf to find the root of the tree, and onChannelClick overwrites it with the
     * tapped node's id.
     */
    private String channalId = "";
    /**
     * Play-type code chosen in the filter popup; the prepended default entry carries the code "".
     */
    private String courseType = "";
    private TextView screenTV;
    private RelativeLayout courseLL;
    private ScreenPopWindow popWindow;
    /**
     * List shown by the filter popup. getDataSuccess appends to it and itemClickListener rewrites
     * the selection flags of its entries.
     */
    private List<CoursePlayType> typeList;
    /**
     * Read from the STATE extra and -1 when absent; only the value 1 enables the side menu and the
     * filter.
     */
    private int STATE = -1;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityManager.getActivityManager().pushActivity(this);
        setContentView(R.layout.activity_channalcourse);
        ImmersionBar.with(this).fitsSystemWindows(false).init();
        mContext = this;

        // loadData must run last because it calls the presenters built by initPresenter and
        // changes views bound in initViews.
        initViews();
        initPresenter();
        loadData();
    }

    private void initViews() {
        courseBackRl = (RelativeLayout) findViewById(R.id.courseBackRl);
        courseSearchIV = (ImageView) findViewById(R.id.courseSearchIV);
        courseSearchIV.setVisibility(View.GONE);
        openMenuIv = (ImageView) findViewById(R.id.openMenuIv);
        courseTitleTv = (TextView) findViewById(R.id.courseTitleTv);
        screenTV = findViewById(R.id.screenTV);
        courseLL = findViewById(R.id.courseLL);

        course_slide_menu = (SlidingMenu) findViewById(R.id.course_slide_menu);
        // 菜单在左侧
        course_slide_menu.setMode(SlidingMenu.LEFT);
        course_slide_menu.setShadowWidthRes(R.dimen.size_15dp);
        course_slide_menu.setShadowDrawable(R.drawable.shadow);
        course_slide_menu.setMenu(R.layout.layout_course_fragment_left_menu);

        course_leftErv = (RecyclerView) findViewById(R.id.course_leftErv);
        // The list is created before the popup below is constructed with it; later getDataSuccess
        // adds to this same list and passes it to popWindow.refreash.
        typeList = new ArrayList<CoursePlayType>();

        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        noticeErv = (EasyRecyclerView) findViewById(R.id.noticeErv);
        noticeErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeErv.setLayoutManager(linearLayoutManager);
        adapter = new ChannalCourseAdapter(this);
        noticeErv.setAdapter(adapter);
        // Shows layout_load_more_common as the list footer and calls onLoadMore when the user
        // reaches it.
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, this);
        // itemClickListener is a field initializer, so it is already assigned by the time onCreate
        // reaches this line.
        popWindow = new ScreenPopWindow(this, typeList, itemClickListener);
        initOnListener();
    }

    /**
     * Must run after popWindow is constructed, since it registers a dismiss listener on it.
     */
    public void initOnListener() {
        courseBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The search icon is hidden in initViews, so this listener only fires if the icon is made
        // visible again.
        courseSearchIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_search = new Intent(mContext, SearchActivity.class);
                startActivity(intent_search);
            }
        });
        openMenuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                course_slide_menu.toggle();
            }
        });
        // Resets the arrow to pull_down on every dismissal, whether from a second tap on screenTV
        // or from an item pick in itemClickListener.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.mipmap.pull_down);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be
                // set to its minimum size or the icon would not appear at the right size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                screenTV.setCompoundDrawables(null, null, drawable, null);
            }
        });
        screenTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works as a toggle: a visible popup is dismissed, and the dismiss listener
                // restores the down arrow. Otherwise the arrow flips to pull_up and the popup
                // opens below courseLL.
                if (popWindow != null) {
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.pull_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        screenTV.setCompoundDrawables(null, null, drawable, null);
                        popWindow.showAsDropDown(courseLL);
                    }
                }
            }
        });
    }

    private void initPresenter() {
        channalPresenter = new GetCourseChannalPresenter(new GetCourseChannalContract.View() {
            @Override
            public void getChannalDataSuccess(List<CourseChannelBean> courseInfoBeanList) {
                // A null list is ignored, which leaves the side menu empty.
                if (courseInfoBeanList != null) {
                    parseData(courseInfoBeanList);
                }
            }

            @Override
            public void getChannalDataError(String message) {
                ToastUtils.showShortToast(message);
            }

            @Override
            public void setPresenter(GetCourseInfoListContract.Presenter presenter) {

            }
        });
        coursePresenter = new GetCourseInfoListPresenter(new GetCourseInfoListContract.View() {
            @Override
            public void getCourseInfoDataSuccess(List<CourseInfoBean> courseInfoBeanList) {
                // Example: a refresh that returns 0 items on page 1 clears the adapter and shows
                // noDataIv. A load-more on page 3 that returns 0 items appends nothing and keeps
                // the list visible.
                if (courseInfoBeanList == null) {
                    noDataIv.setVisibility(View.VISIBLE);
                    noticeErv.setVisibility(View.GONE);
                } else {
                    noDataIv.setVisibility(View.GONE);
                    noticeErv.setVisibility(View.VISIBLE);
                    if (page == 1) {
                        adapter.clear();
                        if (courseInfoBeanList.size() == 0) {
                            noDataIv.setVisibility(View.VISIBLE);
                            noticeErv.setVisibility(View.GONE);
                        }
                    }
                    adapter.addAll(courseInfoBeanList);
                }
            }

            @Override
            public void getCourseInfoDataError(String message) {
                // Switches the recycler to its error view; page is left as it was.
                noticeErv.showError();
                ToastUtils.showShortToast(message);
            }

            @Override
            public void setPresenter(GetCourseInfoListContract.Presenter presenter) {

            }
        });

        courseTypePresenter = new GetCourseTypePresenter(new GetCourseTypeContract.View() {
            @Override
            public void getDataSuccess(List<CoursePlayType> coursePlayTypeList) {
                // Prepends a "默认" (default) entry with an empty code that starts selected, so
                // choosing it sends courseType "".
                typeList.add(new CoursePlayType("默认", "", true));
                typeList.addAll(coursePlayTypeList);
                popWindow.refreash(typeList);
            }

            @Override
            public void getDataError(String message) {
                ToastUtils.showShortToast(message);
            }

            @Override
            public void setPresenter(GetCourseTypeContract.Presenter presenter) {
            }
        });
    }

    /**
     * A missing or empty TITLE keeps the title from the layout, and a missing CHANNELID becomes ""
     * so the request still has a channel argument.
     */
    private void loadData() {
        // Shows the refresh spinner before the first request goes out.
        noticeErv.setRefreshing(true);
        Intent intent = getIntent();
        STATE = intent.getIntExtra("STATE", -1);
        channalId = intent.getStringExtra("CHANNELID");
        title = intent.getStringExtra("TITLE");
        courseType = intent.getStringExtra("COURSETYPE");
        if (title != null && !"".equals(title)) {
            courseTitleTv.setText(title);
        }

        if (channalId == null) {
            channalId = "";
        }

        // The first request always uses page 1. The two leading empty strings are the slots where
        // SearchActivity passes its search text.
        coursePresenter.getCourseInfoList("", "", page, ROWS, channalId, courseType);
        // Only STATE 1 loads the channel tree and play types and shows their controls; any other
        // value hides both controls and locks the menu.
        if (STATE == 1) {
            channalPresenter.getCourseChannal();
            courseTypePresenter.getCoursePlayType();
            openMenuIv.setVisibility(View.VISIBLE);
            screenTV.setVisibility(View.VISIBLE);
        } else {
            openMenuIv.setVisibility(View.GONE);
            screenTV.setVisibility(View.GONE);
            // 禁止滑动打开菜单
            course_slide_menu.setTouchModeAbove(2);
        }
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 with the current channel and type, so the success callback replaces
        // the list instead of appending.
        page = 1;
        coursePresenter.getCourseInfoList("", "", page, ROWS, channalId, courseType);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, so the success callback sees a value above 1 and
        // appends instead of clearing.
        page++;
        coursePresenter.getCourseInfoList("", "", page, ROWS, channalId, courseType);
    }

    /**
     * 按当前频道构建三级频道树并显示在侧拉菜单中
     */
    private void parseData(List<CourseChannelBean> beanList) {

        TreeNode root = TreeNode.root();

        // The outer loop keeps only the entry whose id equals channalId, as level 0. Two inner
        // scans of the whole flat list match parentId to build levels 1 and 2, and deeper
        // descendants are left out. Example: channel 5 with children 8 and 9, where 12 is a child
        // of 8, gives 5→8→12 and 5→9.
        for (int i = 0; i < beanList.size(); i++) {
            final CourseChannelBean bean = beanList.get(i);
            if (Integer.valueOf(channalId) == bean.getChannelId()) {
                //第一级
                TreeNode childList_1 = new TreeNode(bean.getChannelName());
                childList_1.setChannelId(bean.getChannelId());
                childList_1.setLevel(0);
                //第二级
                for (int j = 0; j < beanList.size(); j++) {
                    if (bean.getChannelId() == beanList.get(j).getParentId()) {
                        TreeNode childList_2 = new TreeNode(beanList.get(j).getChannelName());
                        childList_2.setChannelId(beanList.get(j).getChannelId());
                        childList_2.setLevel(1);

                        //第三级
                        for (int k = 0; k < beanList.size(); k++) {
                            if (beanList.get(j).getChannelId() == beanList.get(k).getParentId()) {
                                TreeNode childList_3 = new TreeNode(new String(beanList.get(k).getChannelName()));
                                childList_3.setLevel(2);
                                childList_3.setChannelId(beanList.get(k).getChannelId());
                                childList_2.addChild(childList_3);
                            }
                        }
                        childList_1.addChild(childList_2);
                    }
                }
                root.addChild(childList_1);
            }
        }

        // The tree adapter gets this activity as its TreeViewCallBack, so taps on tree rows arrive
        // in onChannelClick.
        MyNodeViewFactory factory = new MyNodeViewFactory();
        TreeView treeView = new TreeView(root, mContext, factory);
        // Stops the menu list from sending one multi-touch gesture to two rows at once.
        course_leftErv.setMotionEventSplittingEnabled(false);
        course_leftErv.setLayoutManager(new LinearLayoutManager(mContext));
        // This local adapter shadows the course list field of the same name, so the course list is
        // not touched here.
        TreeViewAdapter adapter = new TreeViewAdapter(mContext, root, factory, this);
        adapter.setTreeView(treeView);
        course_leftErv.setAdapter(adapter);
    }

    @Override
    public void onChannelClick(TreeNode treeNode) {
        if (treeNode != null) {
            // The "全部" (all) node sets the fixed title "课程资源" (course resources); any other node
            // shows its own name.
            if ("全部".equals(treeNode.getValue().toString())) {
                courseTitleTv.setText("课程资源");
            } else {
                courseTitleTv.setText(treeNode.getValue().toString());
            }
            page = 1;
            // Switches the list to the tapped channel from page 1 and keeps the current
            // courseType.
            channalId = "" + treeNode.getChannelId();
            coursePresenter.getCourseInfoList("", "", page, ROWS, channalId, courseType);
            // Only leaf nodes close the menu, so a parent node can still be expanded after it is
            // tapped.
            if (!treeNode.hasChild()) {
                course_slide_menu.toggle();
            }
        }
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Marks only the tapped position as selected, so exactly one type is highlighted when
            // the popup is refreshed.
            for (int i = 0; i < typeList.size(); i++) {
                if (i == position) {
                    typeList.get(i).setSelect(true);
                } else {
                    typeList.get(i).setSelect(false);
                }
            }
            courseType = typeList.get(position).getCode();
            page = 1;
            // Restarts the list at page 1 with the new type and the current channel.
            coursePresenter.getCourseInfoList("", "", page, ROWS, channalId, courseType);
            noticeErv.setRefreshing(true);
            popWindow.refreash(typeList);
            // Dismissing the popup triggers the dismiss listener, which puts the down arrow back.
            popWindow.dismiss();
        }
    };
}
