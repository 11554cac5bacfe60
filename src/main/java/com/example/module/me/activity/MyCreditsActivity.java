/*
 * Shows the signed-in user's name, group, position, credit totals, required credits and assessment
 * result. onCreate inflates the layout and binds every view first. onStart, which Android calls
 * each time the screen becomes visible, then builds a UserInfoPresenter with this activity as its
 * UserInfoInterface and requests user info, so the figures are fetched again after returning from
 * another screen. The reply arrives in responseUserInfo, which writes into the views bound
 * earlier. responseLoginOut is an empty interface method here.
 */
package com.example.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.me.R;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.UserInfoPresenter;

/**
 * 我的学分界面
 */

public class MyCreditsActivity extends BaseActivity implements UserInfoInterface{
    RelativeLayout myCreditBackRl;
    TextView personalScoreNameTV;
    TextView personalScoreGroupTV;
    TextView personalScoreZWTV;

    TextView oneCateScoreTv;
    TextView twoCateScoreTv;
    TextView getTestScoreTv;
    TextView getTotalScoreTv;
    TextView needOneCateScoreTv;
    TextView needTotalScoreTv;
    TextView kaoheResultTv;

    UserInfoPresenter userInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycredits);
        initViews();
    }

    public void initViews() {

        myCreditBackRl = (RelativeLayout) findViewById(R.id.myCreditBackRl);
        personalScoreNameTV = findViewById(R.id.personalScoreNameTV);
        personalScoreGroupTV = findViewById(R.id.personalScoreGroupTV);
        personalScoreZWTV  = findViewById(R.id.personalScoreZWTV);

        oneCateScoreTv = findViewById(R.id.oneCateScoreTv);
        twoCateScoreTv = findViewById(R.id.twoCateScoreTv);
        getTestScoreTv = findViewById(R.id.getTestScoreTv);
        getTotalScoreTv = findViewById(R.id.getTotalScoreTv);
        needOneCateScoreTv = findViewById(R.id.needOneCateScoreTv);
        needTotalScoreTv = findViewById(R.id.needTotalScoreTv);
        kaoheResultTv = findViewById(R.id.kaoheResultTv);

        // Tapping the back area only finishes this activity.
        myCreditBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh presenter replaces the previous one on every start, and this activity is passed
        // both as context and as the receiver of the callbacks.
        userInfoPresenter = new UserInfoPresenter(this , this);
        userInfoPresenter.getUserInfoRequest();
    }

    @Override
    public void responseUserInfo(UserInfoBean userInfoBean) {
        // A null bean leaves every view as it was, showing the layout's defaults or the values
        // from an earlier response.
        if(userInfoBean != null){
            personalScoreNameTV.setText(userInfoBean.getUsername());  //用户名
            personalScoreGroupTV.setText(userInfoBean.getGroupName());
            personalScoreZWTV.setText(userInfoBean.getUserZW());

            oneCateScoreTv.setText(userInfoBean.getRequiredCredit());  //一类学分
            twoCateScoreTv.setText(userInfoBean.getElectiveCredit());  //二类学分
            getTestScoreTv.setText(userInfoBean.getExamCredit());   //考试学分
            getTotalScoreTv.setText(userInfoBean.getTotalCredit());  //总学分

            // Required first-category credits and required total, shown beside the earned figures
            // above.
            needOneCateScoreTv.setText(userInfoBean.getNeedRequiredCredit());
            needTotalScoreTv.setText(userInfoBean.getNeedCredit());

            // The pass flag alone picks the text: true shows 已通过 (passed), false shows 未通过 (not
            // passed).
            if(userInfoBean.isPassFlag()){
                kaoheResultTv.setText("已通过");
            }else{
                kaoheResultTv.setText("未通过");
            }
        }
    }

    @Override
    public void responseLoginOut() {

    }
}
