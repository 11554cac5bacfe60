/*
 * Lists the sign-in records of one training class and lets the user sign in by scanning a QR code
 * after a location fix. Records come from PxbDetailPresenter.getSignListInfo in pages of ROWS;
 * page 1 replaces the list and later pages are appended. Signing runs in a fixed order. The scan
 * button starts a single location request. The location listener then stores latitude, longitude
 * and address and opens the scanner. Finally, onActivityResult sends the stored position to
 * presenter.onSign. The AMap location client is built in onCreate and released in onDestroy.
 */
package com.example.trainclass.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.trainclass.R;
import com.example.trainclass.adapter.NewSignInfoAdapter;
import com.example.trainclass.bean.PxbInfo;
import com.example.trainclass.bean.SignData;
import com.example.trainclass.contract.PxbDetailContract;
import com.example.trainclass.presenter.PxbDetailPresenter;

import java.util.List;

public class SignDetailActivity extends BaseActivity implements PxbDetailContract.View, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    private Context mContext;
    /**
     * Read from the PXB_ID extra and -1 when absent. It is used for both the record list and the
     * sign call.
     */
    private int PXB_ID = -1;


    private EasyRecyclerView noticeErv;
    private RelativeLayout backRat;

    private NewSignInfoAdapter adapter;

    private PxbDetailPresenter presenter;

    private ImageView scannerIV;

    /**
     * One-based page shared by refresh (reset to 1) and load-more (incremented). A result for page
     * 1 clears the adapter first.
     */
    private int page = 1;
    private int ROWS = 10;
    private ImageView noDataIv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signdetail);

        initDatas();
        // After initDatas: the location SDK's privacy calls need mContext.
        initLocation();
        initViews();
        initListener();
        loadData();



    }

    AlertDialog alertDialog;

    private void initDatas() {
        mContext = this;
        Intent mIntent = getIntent();
        // Defaults to -1 when the launching intent lacks the extra.
        PXB_ID = mIntent.getIntExtra("PXB_ID", -1);

        presenter = new PxbDetailPresenter(this);
    }

    private void initViews() {

        backRat = findViewById(R.id.backRat);
        scannerIV = findViewById(R.id.scannerIV);


        noDataIv = findViewById(R.id.noDataIv);
        noticeErv = findViewById(R.id.noticeErv);
        noticeErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeErv.setLayoutManager(linearLayoutManager);


        adapter = new NewSignInfoAdapter(mContext);
        // Layout the adapter uses for its no-more footer.
        adapter.setNoMore(R.layout.layout_load_no_more);
        noticeErv.setAdapter(adapter);


        // Reaching the end of the list shows the load-more footer and calls onLoadMore.
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, this);

    }

    private void initListener() {
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        scannerIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // locate first; the scanner is opened once a location is known
                    if (mLocationClient == null) {
                        ToastUtils.showShortToast("定位失败,请重新扫描二维码");
                        return;
                    }
                    // This only starts the request; the fix arrives in MyAMapLocationListener,
                    // which opens the scanner.
                    mLocationClient.startLocation();

            }
        });


    }

    private void loadData() {
        // Loads page 1 on start. The second argument is false in every list request made by this
        // class.
        presenter.getSignListInfo(PXB_ID, false, page, ROWS);
    }

    @Override
    public void setPresenter(PxbDetailContract.Presenter presenter) {

    }

    @Override
    public void loadDetailsInfoSuccess(PxbInfo pxbInfo) {

    }

    @Override
    public void onSignSuccess() {
        ToastUtils.showLongToast("签到成功");
    }

    /**
     * Same replace-or-append rule as the other paged lists: null, or an empty page 1, shows the
     * empty image instead of the list.
     */
    @Override
    public void loadSignInfoSuccess(List<SignData> signDataList) {
        if (signDataList == null) {
            noDataIv.setVisibility(View.VISIBLE);
            noticeErv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            noticeErv.setVisibility(View.VISIBLE);
            if (page == 1) {
                adapter.clear();
                if (signDataList.size() == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                    noticeErv.setVisibility(View.GONE);
                }
            }
            adapter.addAll(signDataList);
        }
    }

    @Override
    public void onStudentUpSuccess(String response) {

    }

    @Override
    public void onStudentDownSuccess() {

    }

    /**
     * A 401 reuses the shared dialog. Any other error only shows a toast and keeps the screen
     * open.
     */
    @Override
    public void onError(int code, String msg) {
        if (code == 401) {
            alertDialog = AlertDialogUtils.show401Dialog(alertDialog, SignDetailActivity.this, true);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }


    @Override
    public void onRefresh() {
        page = 1;
        presenter.getSignListInfo(PXB_ID, false, page, ROWS);
    }

    @Override
    public void onLoadMore() {
        // Advances before requesting, so from page 1 the next request is for page 2, and its
        // result is appended.
        page++;
        presenter.getSignListInfo(PXB_ID, false, page, ROWS);
    }

    /**
     * Request code passed with the scanner navigation and checked again in onActivityResult.
     */
    private final int REQUEST_SCAN_CODE = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with REQUEST_SCAN_CODE and non-null extras can lead to a sign call; a
        // cancelled scan does nothing.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle == null) {
                            ToastUtils.showShortToast("解析二维码失败,请扫描正确的二维码");
                            return;
                        }
                        // A result_type of 1 is a decoded scan and 0 a failed one; any other value
                        // does nothing.
                        if (bundle.getInt("result_type") == 1) {
                            String result = bundle.getString("result_string");
                            // Sends the longitude, latitude and address saved by the location
                            // listener just before the scanner was opened.
                            presenter.onSign(PXB_ID, "Other", longitude, latitude, address);

                        } else if (bundle.getInt("result_type") == 0) {
                            ToastUtils.showShortToast("解析二维码失败,请扫描正确的二维码");
                        }
                    }
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // The client is null when its constructor threw in initLocation, so it is released only if
        // it exists.
        if (mLocationClient != null)
            mLocationClient.onDestroy();
    }

    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    private MyAMapLocationListener mAMapLocationListener;
    /**
     * Zero, with address null, until the first successful fix. onSign reads these values after the
     * scan returns.
     */
    private double latitude = 0, longitude = 0;
    private String address;

    class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Stops the client on every callback, so each button press yields at most one fix.
            mLocationClient.stopLocation();
            if (amapLocation != null) {
                // An error code of 0 means the fix succeeded. Only then are the coordinates saved
                // and the scanner opened.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    latitude = amapLocation.getLatitude();//纬度
                    longitude = amapLocation.getLongitude();

                    address = amapLocation.getAddress();

                    // mContext is this activity, so the cast holds, and the scanner's result
                    // returns to onActivityResult with REQUEST_SCAN_CODE.
                    ARouter.getInstance().build("/scan/CaptureActivity").navigation((Activity) mContext, REQUEST_SCAN_CODE);

                } else {
                    //定位失败
                    ToastUtils.showShortToast("定位失败,请重新扫描二维码");
                }
            }
        }
    }

    private void initLocation() {
        // Both privacy flags are set before the client is constructed below.
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        //初始化定位
        try {
            // If construction throws, mLocationClient stays null and the scan button reports 定位失败.
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The listener and options are attached only once the client exists; a failed constructor
        // returned earlier.
        mAMapLocationListener = new MyAMapLocationListener();
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);

        //获取最近精度最高的一次定位结果
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true); //返回地址信息
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }


}
