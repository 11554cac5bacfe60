/*
 * Settings screen that routes taps to editing screens, cache clearing, logout, the privacy page
 * and a contact dialog. initViews binds the rows, gives most of them this activity as click
 * listener, creates the UserInfoPresenter and at once starts getTel, which fills telList in the
 * background for the contact dialog. onClick tells taps apart by view id. Logout takes two steps:
 * the logout row opens the shared exit confirmation, and a click on a view with id tv_yes calls
 * the presenter's loginOut. Its reply lands in responseLoginOut, which clears the stored user and
 * opens the login route.
 */
package com.example.module.me.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.MacUtil;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.me.R;
import com.example.module.me.adapter.TelAdapter;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.UserInfoPresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetActivity extends BaseActivity implements View.OnClickListener, UserInfoInterface {
    RelativeLayout changeUserInfoRat;
    RelativeLayout backRat;
    RelativeLayout modifyphone;
    RelativeLayout modifypassword;
    RelativeLayout setClearCacheRat;
    RelativeLayout loginOutRat;
    RelativeLayout contactRat;   //联系我们

    LinearLayout privacyLat;  //隐私政策

    AlertDialog alertDialog;

    /**
     * Stays null until getTel succeeds, and each success replaces it with the numbers from the
     * server reply.
     */
    List<String> telList;  //联系我们电话列表

    private UserInfoPresenter userInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initViews();
    }

    public void initViews() {
        privacyLat = (LinearLayout) findViewById(R.id.privacyLat);

        setClearCacheRat = (RelativeLayout) findViewById(R.id.setClearCacheRat);
        changeUserInfoRat = (RelativeLayout) findViewById(R.id.changeUserInfoRat);
        modifyphone = (RelativeLayout) findViewById(R.id.modifyphone);
        modifypassword = (RelativeLayout) findViewById(R.id.modifypassword);
        contactRat = (RelativeLayout) findViewById(R.id.contactRat);
        loginOutRat = (RelativeLayout) findViewById(R.id.setLoginOutRat);

        changeUserInfoRat.setOnClickListener(this);
        modifyphone.setOnClickListener(this);
        privacyLat.setOnClickListener(this);
        modifypassword.setOnClickListener(this);
        setClearCacheRat.setOnClickListener(this);
        contactRat.setOnClickListener(this);

        backRat = (RelativeLayout) findViewById(R.id.backRat);
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loginOutRat.setOnClickListener(this);

        // Created once per activity, and only its logout path is used here, since responseUserInfo
        // is empty.
        userInfoPresenter = new UserInfoPresenter(this, this);

        // Fetched up front so the numbers are usually ready by the time the contact row is tapped.
        getTel();
    }

    @Override
    public void onClick(View view) {
        // Independent ifs rather than else-if, but each view has one id, so only one branch runs
        // per tap.
        if (view.getId() == R.id.changeUserInfoRat) {
            Intent intent = new Intent(this, ChangeUserInfoActivity.class);
            startActivity(intent);
        }

        if (view.getId() == R.id.modifyphone) {
            Intent intent = new Intent(this, ModifyPhoneActivity.class);
            startActivity(intent);
        }

        if (view.getId() == R.id.modifypassword) {
            Intent intent = new Intent(this, ModifyPasswordActivity.class);
            startActivity(intent);
        }

        if (view.getId() == R.id.setClearCacheRat) {   //清除缓存
            ClearCacheRat();
        }
        if (view.getId() == R.id.setLoginOutRat) {
            AlertDialogUtils.showExitLogin(alertDialog, this);
        }
        // No listener for tv_yes is set in initViews, so this branch runs only for such a view
        // given this activity as its listener. It sends the device MAC and the current sign to the
        // presenter.
        if (view.getId() == R.id.tv_yes) {
            userInfoPresenter.loginOut(MacUtil.getAdresseMAC(this), User.getInstance().getSign());
        }

        if (view.getId() == R.id.privacyLat) {  //隐私政策
            // WebActivity receives the page address under "URL" and the bar title under "Title".
            startActivity(new Intent(this, WebActivity.class)
                    .putExtra("URL", "http://docs.training.example:8080/update/monotouch/app/privacyPolicyApp.html")
                    .putExtra("Title", "隐私政策"));

        }

        if (view.getId() == R.id.contactRat) {   //联系我们
            // Passes whatever list getTel has stored at tap time.
            showContactDlg(alertDialog, this, telList);
        }
    }

    /**
     * Shows a progress dialog, then after 1500 ms deletes the HTTP cache, closes the dialog and
     * toasts. The Handler is created on the UI thread during the click, so both the delay and the
     * deletion run there, and the delay only keeps the dialog visible.
     */
    public void ClearCacheRat() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在清除缓存...");
        dialog.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    OkHttpUtil.getDefault().deleteCache();
                                    dialog.dismiss();
                                    Toast.makeText(SetActivity.this, "缓存已清除", Toast.LENGTH_SHORT).show();
                                }
                            }
                , 1500);
    }

    @Override
    public void responseUserInfo(UserInfoBean userInfoBean) {
    }

    public void showContactDlg(AlertDialog alertDialog, Context context, List<String> telList) {
        // Any dialog passed in is closed first so two dialogs don't stack.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        final AlertDialog contactDialog = new AlertDialog.Builder(context).create();
        contactDialog.setCanceledOnTouchOutside(true);
        // The custom layout is set on the window after show(), replacing the dialog's default
        // content.
        contactDialog.show();
        Window window = contactDialog.getWindow();
        window.setContentView(com.example.module.common.R.layout.dialog_title_list_tel);

        TextView dialog_title_tv = (TextView) window.findViewById(com.example.module.common.R.id.dialog_tel_title_tv);
        dialog_title_tv.setText(com.example.module.common.R.string.dialog_title);

        ListView telLv = (ListView) window.findViewById(com.example.module.common.R.id.dialog_tel_lv);

        telLv.setAdapter(new TelAdapter(telList, context));

        Button btn_cancel = (Button) window.findViewById(com.example.module.common.R.id.dialog_tel_cancel_btn);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactDialog.dismiss();
            }
        });

        // Row position i indexes telList directly, so the adapter's rows must follow the list
        // order. ACTION_DIAL opens the dialer with the number filled in but does not place the
        // call.
        telLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                contactDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + telList.get(i));
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    public void getTel() {

        String url = "https://api.training.example/api/appinfo/GetTel";
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());


        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(heads).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result = info.getRetDetail();
                Log.e("===========getTel", result);
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                // getJSONArray throws if Data is missing or not an array; the exception leaves
                // onSuccess and telList keeps its old value.
                JSONArray jsonArray = jsonObject.getJSONArray("Data");

                // The array is serialised back to a string and parsed as a List<String>, one entry
                // per phone number.
                telList = JsonUitl.stringToList(jsonArray.toString(), String.class);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

                // On failure only a log line is written, and telList is unchanged.
                Log.e("==========getTel", info.getRetDetail());
            }
        });
    }

    @Override
    public void responseLoginOut() {
        // Clears the in-memory user, then saves so the cleared state is persisted, and flags a
        // logged-out state before routing to the login screen by its ARouter path.
        User.getInstance().reset();
        User.getInstance().save();
        new SaveDataUtil(this).setOutLogin(true);
        ARouter.getInstance().build("/main/LoginActivity").navigation();
        finish();
        // Closes the field's dialog, if one is set, after finishing.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
