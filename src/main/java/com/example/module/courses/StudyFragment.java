/*
 * Shows a course screen with a sliding left menu that holds a channel tree and a main area that
 * holds a paged, pull-to-refresh course list for the chosen channel. GetCourseChannalPresenter
 * delivers a flat channel list, which parseData turns into a tree of up to three levels; clicks in
 * the tree arrive in onChannelClick. GetCourseInfoListPresenter delivers course pages.
 * currentPage, ROWS and channelId form the shared request state: onResume, onRefresh and channel
 * clicks reset it to page 1, and onLoadMore advances it. Views must be found in initViews and the
 * presenters created in loadDatas before onActivityCreated and onResume use them.
 */
package com.example.module.courses;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.common.treeview.MyNodeViewFactory;
import com.example.module.common.treeview.TreeNode;
import com.example.module.common.treeview.TreeView;
import com.example.module.common.treeview.TreeViewAdapter;
import com.example.module.common.treeview.TreeViewCallBack;
import com.example.module.common.utils.ToastUtils;
import com.example.module.courses.activity.SearchActivity;
import com.example.module.courses.adapter.ChannalCourseAdapter;
import com.example.module.courses.contract.GetCourseChannalContract;
import com.example.module.courses.contract.GetCourseInfoListContract;
import com.example.module.courses.data.bean.CourseChannelBean;
import com.example.module.courses.presenter.GetCourseChannalPresenter;
import com.example.module.courses.presenter.GetCourseInfoListPresenter;

import java.util.List;

public class StudyFragment extends BaseFragment implements GetCourseChannalContract.View, TreeViewCallBack, GetCourseInfoListContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private View mView;

    //侧划
    private SlidingMenu study_slidingmenulayout;
    private GetCourseChannalPresenter courseChannalPresenter;
    private RecyclerView study_leftrcyView;
    private SwipeRefreshLayout study_leftSrlt;
    /**
     * Scratch references reused by parseData while it builds the tree. After a parse they point at
     * the last nodes created and are not read anywhere else in this class.
     */
    private TreeNode treeNode;
    private TreeNode treeNode1;
    private TreeNode treeNode2;
    private TreeView treeView;
    private TreeViewAdapter adapter;

    private RelativeLayout rl_mulu;
    private TextView tv_title;
    private ImageView noDataIv;
    private ImageView iv_search;

    private ChannalCourseAdapter channalAdapter;
    private GetCourseInfoListPresenter courseInfoListPresenter;
    private EasyRecyclerView course_recycler;


    /**
     * 1-based index of the last requested course page; getCourseInfoDataSuccess checks for page 1
     * to decide whether to clear the list before adding.
     */
    private int currentPage =1;
    /**
     * Page size sent with every course-list request.
     */
    private int ROWS = 10;
    /**
     * Selected channel id as a string, empty until a channel is clicked; every course-list request
     * sends its current value.
     */
    private String channelId="";



    public static StudyFragment newInstance() {
        return new StudyFragment();
    }




    @Override
    public void onResume() {
        super.onResume();
        // Relies on loadDatas having already created courseInfoListPresenter. It requests page 1
        // again, which replaces the list.
        currentPage=1;
        courseInfoListPresenter.getCourseInfoList("","",currentPage,ROWS,channelId,"");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView =  inflater.inflate(R.layout.fragment_course,container,false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initListeners sets a listener on study_leftSrlt, which initSlidingMenu looks up, so it
        // must run after it; all three use views found in initViews.
        initSlidingMenu();
        initCourseList();
        initListeners();
    }

    @SuppressLint("ResourceAsColor")
    private void initCourseList() {
        course_recycler.setRefreshListener(this);
        course_recycler.getSwipeToRefresh().setColorSchemeResources(R.color.colorPrimary);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        course_recycler.setLayoutManager(linearLayoutManager);

        // The adapter is created here but attached to course_recycler only in
        // getCourseInfoDataSuccess, once a page arrives.
        channalAdapter = new ChannalCourseAdapter(getActivity());

        // This fragment's onLoadMore is registered as the load-more callback for the adapter
        // created above.
        course_recycler.setOnLoadMoreListener(R.layout.layout_load_more_common,channalAdapter,this);
    }

    private void initSlidingMenu() {
        study_slidingmenulayout.setMode(SlidingMenu.LEFT);
        study_slidingmenulayout.setShadowWidthRes(R.dimen.size_15dp);
        study_slidingmenulayout.setShadowDrawable(R.drawable.shadow);
        study_slidingmenulayout.setMenu(R.layout.item_study_leftmenu);


        // These three views are looked up only after setMenu is given the left-menu layout.
        // noDataIv is later toggled against the course list by setEmptyNoData.
        study_leftSrlt = (SwipeRefreshLayout)getView().findViewById(R.id.study_leftSrlt);
        study_leftSrlt.setColorSchemeColors(Color.RED);
        study_leftrcyView = (RecyclerView)getView().findViewById(R.id.study_leftrcyView);

        noDataIv = (ImageView)getView().findViewById(R.id.noDataIv);
    }

    @Override
    public void initViews() {
        rl_mulu = (RelativeLayout)getView().findViewById(R.id.study_mulu);
        tv_title = (TextView)getView().findViewById(R.id.study_title);
        iv_search = (ImageView)getView().findViewById(R.id.study_search);
        study_slidingmenulayout = (SlidingMenu)getView().findViewById(R.id.study_slidingmenulayout);
        course_recycler = (EasyRecyclerView)getView().findViewById(R.id.course_recycler);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void loadDatas() {
        // Channels are requested immediately. The course-list presenter is only created here, and
        // page 1 is first requested by onResume, onRefresh or a channel click.
        courseChannalPresenter = new GetCourseChannalPresenter(this);
        courseChannalPresenter.getCourseChannal();

        courseInfoListPresenter =  new GetCourseInfoListPresenter(this);
    }

    public void initListeners() {
        // Pulling the menu refreshes only the channel tree; both channel callbacks stop this
        // spinner.
        study_leftSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                courseChannalPresenter.getCourseChannal();
            }
        });

        rl_mulu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                study_slidingmenulayout.toggle();
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_search = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent_search);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void getChannalDataSuccess(List<CourseChannelBean> courseInfoBeanList) {
        // The menu spinner is stopped whether or not a list came back, and a null list keeps the
        // current tree.
        if(study_leftSrlt.isRefreshing()) study_leftSrlt.setRefreshing(false);
        if(courseInfoBeanList != null){
            parseData(courseInfoBeanList);
        }
    }

    @Override
    public void getChannalDataError(String message) {
        if(study_leftSrlt.isRefreshing()) study_leftSrlt.setRefreshing(false);
        ToastUtils.showShortToast(message);
    }

    @Override
    public void setPresenter(GetCourseInfoListContract.Presenter presenter) {

    }

    /**
     * Builds the channel tree from a flat list by parent id: entries with parent 0 become level 0,
     * their children level 1, and those children's children level 2. The whole list is scanned
     * again for each top-level entry and each level-1 entry, so n entries cost up to n³ checks.
     * Anything deeper than level 2, or whose parent is absent, is left out. Example: A(id 1,
     * parent 0), B(id 5, parent 1) and C(id 9, parent 5) give A > B > C.
     */
    private void parseData(List<CourseChannelBean> list) {
        TreeNode root = TreeNode.root();
        for (int i = 0; i < list.size(); i++) {
            CourseChannelBean courseChannelInfo = list.get(i);
            if (courseChannelInfo.getParentId() == 0) {
                treeNode = new TreeNode(new String(courseChannelInfo.getChannelName()));
                treeNode.setChannelId(courseChannelInfo.getChannelId());
                treeNode.setLevel(0);
                for (int j = 0; j < list.size(); j++) {
                    int channel_id = courseChannelInfo.getChannelId();
                    CourseChannelBean courseChannelInfo2 = list.get(j);
                    if (courseChannelInfo2.getParentId() == channel_id) {
                        treeNode1 = new TreeNode(new String(courseChannelInfo2.getChannelName()));
                        treeNode1.setChannelId(courseChannelInfo2.getChannelId());
                        treeNode1.setLevel(1);
                        for (int k = 0; k < list.size(); k++) {
                            int channel_id2 = courseChannelInfo2.getChannelId();
                            CourseChannelBean courseChannelInfo3 = list.get(k);
                            if (courseChannelInfo3.getParentId() == channel_id2) {
                                treeNode2 = new TreeNode(new String(courseChannelInfo3.getChannelName()));
                                treeNode2.setLevel(2);
                                treeNode2.setChannelId(courseChannelInfo3.getChannelId());
                                treeNode1.addChild(treeNode2);
                            }
                        }
                        treeNode.addChild(treeNode1);
                    }
                }
                root.addChild(treeNode);
            }
        }
        // Each successful channel load builds a new TreeView and adapter and replaces the
        // RecyclerView's adapter, discarding the previous tree.
        MyNodeViewFactory myNodeViewFactory = new MyNodeViewFactory();
        treeView = new TreeView(root, getActivity(), myNodeViewFactory);
        study_leftrcyView.setMotionEventSplittingEnabled(false);
        study_leftrcyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TreeViewAdapter(getActivity(), root, myNodeViewFactory, StudyFragment.this);
        adapter.setTreeView(treeView);
        study_leftrcyView.setAdapter(adapter);
    }

    @Override
    public void onChannelClick(TreeNode treeNode) {
        if(treeNode!=null){
            // The int id becomes a string, for example 12 becomes "12", and is kept for later
            // refresh and load-more requests.
            channelId = treeNode.getChannelId() +"";
            currentPage=1;
            courseInfoListPresenter.getCourseInfoList("","",currentPage,ROWS,channelId,"");
            tv_title.setText(treeNode.getValue().toString()+"");
            // Only a leaf closes the menu and shows the list spinner. A node with children still
            // loads its courses and updates the title, but leaves the menu as it is.
            if(!treeNode.hasChild()){
                study_slidingmenulayout.toggle();

                course_recycler.getSwipeToRefresh().setRefreshing(true);
            }
        }
    }



    @Override
    public void getCourseInfoDataSuccess(List<CourseInfoBean> list) {
        if(course_recycler.getSwipeToRefresh().isRefreshing()) course_recycler.getSwipeToRefresh().setRefreshing(false);

            // Page 1 replaces the list and later pages append, so a refresh or channel switch
            // starts the list over.
            if(currentPage==1)channalAdapter.clear();

            channalAdapter.addAll(list);
            // The adapter is attached on the first successful response rather than in
            // initCourseList.
            if(course_recycler.getAdapter() == null)course_recycler.setAdapter(channalAdapter);

            // Item count minus one is negative only when the adapter is empty: 0 items gives -1
            // and shows noDataIv, while 1 item gives 0 and shows the list.
            setEmptyNoData(course_recycler,noDataIv,channalAdapter.getItemCount()-1);


    }

    @Override
    public void getCourseInfoDataError(String message) {
        if(course_recycler.getSwipeToRefresh().isRefreshing()) course_recycler.getSwipeToRefresh().setRefreshing(false);

        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        // A failed later page is asked for again by the next load-more.
        if (currentPage > 1) currentPage--;
        // Example: after a failed page 3, currentPage is 2 and the next onLoadMore requests page 3
        // again. The empty check then uses whatever the adapter still holds.
        setEmptyNoData(course_recycler,noDataIv,channalAdapter.getItemCount()-1);
    }

    /**
     * Hides the list and shows noDataIv when count is below zero, and does the reverse otherwise;
     * callers pass the adapter's item count minus one.
     */
    public void setEmptyNoData(EasyRecyclerView recyclerView,ImageView noDataIv,int count){
        if(count<0){
            recyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        currentPage=1;
        courseInfoListPresenter.getCourseInfoList("","",currentPage,ROWS,channelId,"");
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and getCourseInfoDataError steps it back if
        // that page fails.
        currentPage++;
        courseInfoListPresenter.getCourseInfoList("","",currentPage,ROWS,channelId,"");
    }
}
