/*
 * Personal centre tab: shows the user's name with the required and earned credit, and links three
 * rows to other screens. The layout is inflated once and reused. initViews binds views and click
 * listeners on each onCreateView, and onResume reloads the profile on every resume. The response
 * Type is read straight from the raw JSON with a default of 0, so a body without Type goes to the
 * message toast.
 */
package com.example.module_zugong.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_zugong.R;
import com.example.module_zugong.bean.UserInfoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class ZgPersonFragment extends Fragment {
    private View view;
    private LinearLayout my_course;
    private LinearLayout my_px;
    private LinearLayout my_ks,my_zg;
    TextView userNameTv,requireCreditTv,correctedCreditTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // The layout is inflated only once. Later calls detach the cached tree from any old
            // parent and return it again.
            view = inflater.inflate(R.layout.fragment_person_zg, null);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        initViews();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // onResume always follows onCreateView, so the fields set in initViews exist before this
        // request's callback writes to them.
        loadDatas();
    }
    public void initViews() {
        my_course=(LinearLayout)view.findViewById(R.id.my_course);
        my_px=(LinearLayout)view.findViewById(R.id.my_px);
        my_ks=(LinearLayout)view.findViewById(R.id.my_ks);
        my_zg=(LinearLayout)view.findViewById(R.id.my_zg);
        userNameTv=(TextView)view.findViewById(R.id.userNameTv);
        requireCreditTv=(TextView)view.findViewById(R.id.requireCreditTv);
        correctedCreditTv=(TextView)view.findViewById(R.id.correctedCreditTv);
        my_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These rows open the same routes with the same ZG_TYPE values as home tiles 4, 6
                // and 7.
                ARouter.getInstance().build("/me/MyCourseActivity")
                        .withString("ZG_TYPE","zg")
                        .navigation();
            }
        });
        my_px.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/trainclass/PxActivity")
                        .withString("ZG_TYPE","17")
                        .navigation();
            }
        });
        my_ks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在线考试
                ARouter.getInstance().build("/exam/ExamListActivity")
                        .withString("ZG_TYPE","4")
                        .navigation();
            }
        });
        my_zg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 加载数据
     */

    public void loadDatas() {
        String url = "https://www.training-portal.example/api/mobile/GetUserInfo";
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        // The request sends only the auth header and no parameters.
        OkHttpUtil.Builder().build(ZgPersonFragment.this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(heads).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
               String result=info.getRetDetail();
                JSONObject object = new JSONObject(result);
                // optInt returns 0 when Type is missing or not a number. That value matches
                // neither 1 nor 401, so the else branch shows optString("Message"), which is "" if
                // Message is absent too.
                int type = object.optInt("Type", 0);
                if (type == 1) {
                    // getJSONObject throws if Data is missing, before any text view is changed.
                    JSONObject data = object.getJSONObject("Data");
                    UserInfoBean userInfoBean= JsonUitl.stringToObject(data.toString(), UserInfoBean.class);
                    // Each label is joined to the getter value by string concatenation, so
                    // whatever the getter returns is shown as text, including null as "null".
                    requireCreditTv.setText("规定学分："+userInfoBean.getNeedZuGongCredit());
                    correctedCreditTv.setText("已修学分："+userInfoBean.getZuGongCredit());
                    userNameTv.setText(userInfoBean.getUsername());
                } else if (type == 401) {
                    // Type 401 shows the shared 401 dialog and leaves the shown values as they
                    // were.
                    AlertDialogUtils.show401Dialog(null, getActivity(), true);
                } else {
                    String msg = object.optString("Message");
                    ToastUtils.showLongToast(msg);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // On a failed request the raw result detail is shown as a long toast, and the
                // previous values stay on screen.
                ToastUtils.showLongToast(info.getRetDetail());
            }
        });
    }
}
