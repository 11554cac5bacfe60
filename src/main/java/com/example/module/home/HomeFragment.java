/*
 * Drives the home screen: a banner carousel of link items, a fixed grid of eight entrance tiles
 * and a two-column course list. loadDatas starts a presenter whose results come back through the
 * show* callbacks, and it also fetches training notices into the shared Constants.noticeList. The
 * show* callbacks and click listeners use views, adapters and linkBeanList that initViews creates,
 * so initViews must have run before any of them. Most taps check User login first and route to the
 * login screen otherwise. EventBus delivers gray-mode events between onStart and onDestroyView.
 */
package com.example.module.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.Constants;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.UpdateGrayBean;
import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.GrayManager;
import com.example.module.common.utils.ScreenUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.CommItemDecoration;
import com.example.module.common.widget.NoScrollGridView;
import com.example.module.home.activity.MessageActivity;
import com.example.module.home.adapter.HomeCourseListAdapter;
import com.example.module.home.adapter.HomeEntranceAdapter;
import com.example.module.home.adapter.HomeWebBannerAdapter;
import com.example.module.home.data.bean.HomeEntrance;
import com.example.module.home.data.bean.LinkBean;
import com.example.module.home.data.bean.LinkListBean;
import com.example.module.home.presenter.HomeFragmentContract;
import com.example.module.home.presenter.HomeFragmentPresenter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.stx.xhb.xbanner.XBanner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the presenter's view through HomeFragmentContract.View and receives tile taps from
 * HomeEntranceAdapter through HomeEntranceListener.
 */
public class HomeFragment extends BaseFragment implements HomeFragmentContract.View, HomeEntranceAdapter.HomeEntranceListener {

    private View view;
    private SwipeRefreshLayout homeSRl;
    private XBanner homeBanner;
    private EasyRecyclerView homeCourseErv;
    private HomeCourseListAdapter homeCourseListAdapter;
    private HomeFragmentContract.Presenter homeFragmentPresenter;
    private NoScrollGridView homeNSGv;

    private HomeEntranceAdapter homeEntranceAdapter;
    private List<HomeEntrance> homeEntranceList;
    private HomeWebBannerAdapter bannerAdapter;
    /**
     * Holds the banner items in the same order handed to setBannerData, so a banner click position
     * indexes straight into it.
     */
    private List<LinkBean> linkBeanList;
    private int[] imgList;
    private RelativeLayout emailRat;
    private RelativeLayout homeScanRat;
    /**
     * Request code passed to ARouter when the scanner is opened from the holding activity.
     */
    private final int REQUEST_SCAN_CODE = 100;
    /**
     * True from onActivityCreated until onDestroyView.
     */
    private boolean mActive;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again on every return to the foreground, while unregistering happens only
        // in onDestroyView; EventBus throws if the same subscriber is registered twice, so the
        // check is needed.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the view;
        // initViews later finds children through getView(), which only works once this view has
        // been returned.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActive = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGray(UpdateGrayBean bean) {
        // Any flag other than the string "0", null included, gives saturation 0 (grayscale); only
        // "0" restores saturation 1, full colour.
        if (!"0".equals(bean.getIsGray())) {
            GrayManager.getInstance().saturationView(getView(), 0);
        } else {
            GrayManager.getInstance().saturationView(getView(), 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserGrade(UserInfo bean){
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
        homeSRl = getView().findViewById(R.id.homeSRl);
        homeSRl.setColorSchemeResources(R.color.colorPrimary);
        // Banner height is half the screen width using integer division, for example 1080 px wide
        // gives 540 px high, a 2:1 strip.
        LinearLayout.LayoutParams linearParams =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.getScreenWidth(getActivity()) / 2);

        homeBanner = getView().findViewById(R.id.homeBanner);
        homeBanner.setLayoutParams(linearParams);
        homeNSGv = getView().findViewById(R.id.homeNSGv);

        homeCourseErv = getView().findViewById(R.id.homeCourseErv);
        // Two columns per row for the course list.
        VerticalScrollGridLayoutManager gridLayoutManager = new VerticalScrollGridLayoutManager(getContext(), 2);
        homeCourseErv.setLayoutManager(gridLayoutManager);
        // Adds a CommItemDecoration between course cells drawn with the white colour resource.
        homeCourseErv.addItemDecoration(new CommItemDecoration(getHoldingActivity(), 0,
                this.getResources().getColor(R.color.white), 20));
        homeCourseListAdapter = new HomeCourseListAdapter(getActivity());
        homeCourseErv.setAdapter(homeCourseListAdapter);


        emailRat = getView().findViewById(R.id.emailRat);
        homeScanRat = getView().findViewById(R.id.homeScanRat);
        // initHomeEntrance creates linkBeanList, which the banner click listener from initListener
        // and showRollList both read, so these calls must come before any banner data arrives.
        initBanner();
        initHomeEntrance();
        initListener();

        emailRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getHoldingActivity(), MessageActivity.class);
                startActivity(intent);

            }
        });

        homeScanRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning needs a logged-in user first, then the camera permission requested in
                // goToScanner.
                if(User.getInstance().isLogin()){
                    goToScanner();
                }else{
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }

            }
        });

    }
    private void goToScanner(){
        // Asks for CAMERA at runtime; the scanner opens only once it is granted.
        XXPermissions.with(this).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Navigates with the holding activity and REQUEST_SCAN_CODE, so the scan result is
                // returned to that activity rather than to this fragment.
                ARouter.getInstance().build("/scan/ScsnnerQrActivity").navigation(getHoldingActivity(), REQUEST_SCAN_CODE);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // On denial only a long toast is shown; the scanner is not opened.
                ToastUtils.showLongToast("你已拒绝相机权限，无法使用该功能，如需开启，请前往手机设置界面打开相机权限");
            }
        });
    }

    public void initBanner() {
        // Binds each banner page: the model is cast to LinkBean because showRollList passes
        // linkBeanList to setBannerData, and its icon is loaded into bannerIv with the same
        // default image for placeholder and error.
        homeBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                LinkBean linkBean = (LinkBean) model;
                ImageView imgView = view.findViewById(R.id.bannerIv);
                Glide.with(getActivity()).load(linkBean.getIcon()).
                        placeholder(R.mipmap.banner_default_pic).error(R.mipmap.banner_default_pic)
                        .into(imgView);
            }
        });
    }

    public void initHomeEntrance() {
        linkBeanList = new ArrayList<>();
        homeEntranceList = new ArrayList<>();
        imgList = new int[4];
        // Tile order sets the positions 0 to 7 handled in onHomeEntranceItemClick, so adding or
        // reordering tiles means changing that switch too.
        homeEntranceList.add(new HomeEntrance(R.mipmap.my_course));
        homeEntranceList.add(new HomeEntrance(R.mipmap.edu_information));
        homeEntranceList.add(new HomeEntrance(R.mipmap.homecomment));
        homeEntranceList.add(new HomeEntrance(R.mipmap.class_garden));
        homeEntranceList.add(new HomeEntrance(R.mipmap.characteristic));
        homeEntranceList.add(new HomeEntrance(R.mipmap.fine_course));
        homeEntranceList.add(new HomeEntrance(R.mipmap.learn_topics));
        homeEntranceList.add(new HomeEntrance(R.mipmap.online_test));



        homeEntranceAdapter = new HomeEntranceAdapter(getActivity(), homeEntranceList);
        homeEntranceAdapter.setOnHomeEntranceItemClickListner(this);
        homeNSGv.setAdapter(homeEntranceAdapter);

    }

    public void initListener() {
        homeBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                 // Logged-out users go to the login route and the link is not followed.
                 if(!User.getInstance().isLogin()){
                     ARouter.getInstance().build("/main/LoginActivity").navigation();
                     return;
                 }
                // Reads from linkBeanList rather than the model argument; showRollList keeps this
                // same list instance, so positions stay aligned with the banner data.
                LinkBean linkBean = linkBeanList.get(position);
                // The link type string chooses the destination; for CourseList the link's name
                // becomes TITLE and its url becomes CHANNELID.
                switch (linkBean.getType()){
                    case "CourseList":
                        ARouter.getInstance().build("/courses/ChannalCourseActivity").withString("TITLE", linkBean.getName())
                                .withString("CHANNELID", linkBean.getUrl() + "").navigation();
                        break;
                    case "ZuGong":
                        // The ZuGong screen opens only when User reports isZG; everyone else gets
                        // a toast.
                        if(User.getInstance().isZG()){
                            ARouter.getInstance().build("/zg/ZGMainActivity").navigation();
                        }else{
                            ToastUtils.showShortToast("此专题只允许组工干部访问");
                        }
                        break;
                    case "ZWY":
                        requestSsoLogin();
                        break;
                    case "TrainList":
                        ARouter.getInstance().build("/trainclass/PxActivity").navigation();
                        break;
                    // Unrecognised types are ignored and the tap does nothing.
                    default:

                        break;

                }
            }
        });
        // A pull-to-refresh runs the full load again; the spinner is cleared in the course list
        // callbacks, success or failure.
        homeSRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDatas();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void requestSsoLogin(){
        Map<String,String> mHeads = new HashMap<>();
        // String concatenation turns a null sign into the text "null" instead of failing; the
        // value goes in the ASPXAUTH request header.
        mHeads.put("ASPXAUTH","" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.training-portal.example/api/appinfo/SsoLogin")
                        .addHeads(mHeads)
                        .build()
                ,new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String retDetail = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(retDetail);
                        // Type 1 means Message carries the address opened in WebActivity; any
                        // other Type, including 0 when the field is missing, shows Message as a
                        // toast, and Message is "" when absent.
                        int type = jsonObject.optInt("Type");
                        String message = jsonObject.optString("Message","");
                        if(type == 1){
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("URL",message);
                            intent.putExtra("Title","中网院");
                            startActivity(intent);
                        }else{
                            ToastUtils.showShortToast(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The failure body text is shown directly as a toast.
                        ToastUtils.showShortToast(info.getRetDetail());
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Autoplay runs only while visible: it stops here and restarts in onResume.
        homeBanner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        homeBanner.startAutoPlay();
    }


    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void loadDatas() {
        // A new presenter is built on each call, including every pull-to-refresh; start() triggers
        // the requests whose results come back through showRollList and the course callbacks.
        homeFragmentPresenter = new HomeFragmentPresenter(this);
        homeFragmentPresenter.start();
        // The notice map is refreshed together with the presenter data.
        getPxNoticeList();
    }

    @Override
    public void onHomeEntranceItemClick(int postion) {
        // Every tile needs login; logged-out users go to the login route before any position is
        // checked.
        if(!User.getInstance().isLogin()){
            ARouter.getInstance().build("/main/LoginActivity").navigation();
            return;
        }
        // Positions follow the order of homeEntranceList built in initHomeEntrance; the course
        // tiles pass a fixed title and channel id as strings.
        switch (postion) {
            case 0://我的课程
                ARouter.getInstance().build("/me/MyCourseActivity").navigation();
                break;
            case 1://干教资讯
                ARouter.getInstance().build("/article/ChannelArticleActivity").withString("Title", "干教资讯")
                        .withString("CategoryId", "1").navigation();
                break;
            case 2://评论区
                ARouter.getInstance().build("/article/CommectActivity").navigation();
                break;
            case 3://班级园地
                ARouter.getInstance().build("/trainclass/PxActivity").navigation();
                break;
            case 4://特色课程
                ARouter.getInstance().build("/courses/ChannalCourseActivity")
                        .withString("TITLE", "特色课程")
                        .withString("CHANNELID", "50").navigation();
                break;
            case 5://精品微课
                ARouter.getInstance().build("/courses/ChannalCourseActivity")
                        .withString("TITLE", "精品微课")
                        .withString("CHANNELID", "53").navigation();
                break;
            case 6://学习专区
                ARouter.getInstance().build("/courses/SpecialActivity").navigation();
                break;
            case 7://在线考试
                ARouter.getInstance().build("/exam/ExamListActivity").navigation();
                break;
            // Positions outside 0 to 7 only show a toast.
            default://建设中...
                ToastUtils.showShortToast("建设中");
                break;
        }
    }

    @Override
    public void showRollList(LinkListBean listBean) {
        Log.e("showRollList", "" + listBean.getData().size());
        // Clearing and refilling keeps the same list object that the banner click listener reads,
        // so no listener needs re-registering.
        linkBeanList.clear();
        linkBeanList.addAll(listBean.getData());
        bannerAdapter = new HomeWebBannerAdapter(getContext(), linkBeanList);
        // A single banner stays still; autoplay is on only with two or more items, for example
        // three links cycle while one link does not.
        homeBanner.setAutoPlayAble(linkBeanList.size() > 1);
        homeBanner.setBannerData(R.layout.item_banner_adapter, linkBeanList);
    }

    @Override
    public void showRollListFail(int code, String erroMsg) {

    }

    @Override
    public void showRollListError(String errorMsg) {

    }

    @Override
    public void showRecommendCourseList(List<CourseInfoBean> courseInfoBeanList) {
        // Both refresh indicators are stopped: the swipe spinner from pull-to-refresh and the
        // recycler's own progress state.
        if(homeSRl.isRefreshing()){
            homeSRl.setRefreshing(false);
        }
        homeCourseErv.setRefreshing(false);
        // The adapter's contents are replaced, not appended to; an empty result leaves size 0 and
        // shows the empty view.
        homeCourseListAdapter.clear();
        homeCourseListAdapter.addAll(courseInfoBeanList);
        homeCourseErv.setAdapterWithProgress(homeCourseListAdapter);
        if(homeCourseListAdapter.getAllData().size() == 0){
            homeCourseErv.showEmpty();
        }
    }

    @Override
    public void showRecommendCourseListFail(int code, String erroMsg) {
        // Failure only stops the spinners; the list keeps whatever it showed before.
        if(homeSRl.isRefreshing()){
            homeSRl.setRefreshing(false);
        }
        homeCourseErv.setRefreshing(false);
    }

    @Override
    public void showRecommendCourseListError(String errorMsg) {
        // Same handling as the failure case: spinners stop and the list is left unchanged.
        if(homeSRl.isRefreshing()){
            homeSRl.setRefreshing(false);
        }
        homeCourseErv.setRefreshing(false);
    }

    @Override
    public void showOtherCourseList(List<CourseInfoBean> courseInfoBeanList) {
        Log.e("courseInfoBeanList", courseInfoBeanList.size() + " ");
        if(homeSRl.isRefreshing()){
            homeSRl.setRefreshing(false);
        }
        homeCourseErv.setRefreshing(false);
        homeCourseListAdapter.clear();
        homeCourseListAdapter.addAll(courseInfoBeanList);
        homeCourseErv.setAdapterWithProgress(homeCourseListAdapter);
        if(homeCourseListAdapter.getAllData().size() == 0){
            homeCourseErv.showEmpty();
        }
    }

    @Override
    public void showOtherCourseListFail(int code, String erroMsg) {
        // Failure only stops the spinners and keeps the current list.
        if(homeSRl.isRefreshing()){
            homeSRl.setRefreshing(false);
        }
        homeCourseErv.setRefreshing(false);
    }

    @Override
    public void showOtherCourseListError(String errorMsg) {
        // Same handling as the failure case: the list is left as it was.
        if(homeSRl.isRefreshing()){
            homeSRl.setRefreshing(false);
        }
        homeCourseErv.setRefreshing(false);
    }

    @Override
    public void setPresenter(HomeFragmentContract.Presenter homeFragmentPresenter) {
        // Stores the presenter, but loadDatas replaces it with a new instance on each call.
        this.homeFragmentPresenter = homeFragmentPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActive = false;
        // Pairs with the registration in onStart; since it runs only here, events keep arriving
        // while the fragment is stopped but its view still exists.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills Constants.noticeList from the training notice endpoint, using the same ASPXAUTH header
     * as requestSsoLogin.
     */
    public void getPxNoticeList(){
        Map<String,String> mHeads = new HashMap<>();
        mHeads.put("ASPXAUTH","" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.training-portal.example/api/apptraininginfo/TrainingClassNotice")
                        .addHeads(mHeads)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        // maps training id to its notice article id
                        Constants.noticeList.clear();
                        // The map is cleared before parsing, so any successful response whose Type
                        // is not 1 leaves it empty, while onFailure leaves the old entries in
                        // place.
                        String retDetail = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(retDetail);
                        // Type defaults to 0 when missing, so only an explicit 1 leads to reading
                        // Data.
                        int type = jsonObject.optInt("Type",0);
                        if(type == 1){
                            // Unlike the opt calls, getJSONArray throws JSONException when Data is
                            // absent, which escapes onSuccess through its throws clause.
                            JSONArray noticeArray = jsonObject.getJSONArray("Data");
                            for(int i = 0; i < noticeArray.length();i++){
                                JSONObject item = noticeArray.getJSONObject(i);
                                // Missing ids become -1, so entries without a TrainingId are all
                                // stored under the key -1.
                                int pxId = item.optInt("TrainingId",-1);
                                int noticeId = item.optInt("TrainArticleId",-1);
                                Constants.noticeList.put(pxId,noticeId);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }
}
