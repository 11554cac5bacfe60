/*
 * Looks up an account by the typed username and shows the result in a list. The button handler
 * trims the input, rejects an empty name with a toast, and otherwise calls searchPwdRequest, which
 * posts the name with the stored sign as an ASPXAUTH header. The JSON reply carries Type, Message
 * and Data. Type 1 means Data is decrypted, parsed into one SearchUserPwd and handed to
 * setSearchPwdAdapter; 401 opens the shared 401 dialog; any other Type toasts Message.
 * setSearchPwdAdapter keeps one adapter for the ListView and shows or hides the result container
 * by its row count.
 */
package com.example.module.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.Operator;
import com.example.module.common.utils.ToastUtils;
import com.example.module.me.R;
import com.example.module.me.adapter.SearchPwdAdapter;
import com.example.module.me.bean.SearchUserPwd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchPwdActivity extends BaseActivity {

    RelativeLayout backIv;
    EditText userNameEt;
    Button searchPwdBtn;
    ListView searchResultLv;
    SearchPwdAdapter searchPwdAdapter;
    LinearLayout viewLst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window so the focused username field stays above the keyboard
        // instead of the layout being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.layout_search_pwd);
        backIv = (RelativeLayout) findViewById(R.id.backRat);
        userNameEt = (EditText) findViewById(R.id.userNameEt);
        searchPwdBtn = (Button) findViewById(R.id.searchPwdBtn);
        searchResultLv = (ListView) findViewById(R.id.searchResultLv);
        viewLst = (LinearLayout) findViewById(R.id.viewLst);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and is rejected below.
                String userId = userNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showShortToast("请输入用户名");
                    return;
                }
                searchPwdRequest(userId);
            }
        });

    }

    public void searchPwdRequest(String userName) { //查询密码
        String url = "https://api.training.example/api//appinfo/SelectUserByAccount";
        Map<String, String> heads = new HashMap<>();
        // String concatenation turns the sign into text, so a null sign is sent as the literal
        // "null".
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> params = new HashMap<>();
        params.put("Account", userName);

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(heads)
                        .addParams(params).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("searchPwdRequest", info.getRetDetail());
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        // A missing Type defaults to 0, which falls through to the last branch and
                        // toasts Message, an empty string if that key is absent too.
                        int type = jsonObject.optInt("Type", 0);
                        String message = jsonObject.optString("Message");
                        String data = jsonObject.optString("Data");
                        if (type == 1) {
                            // Data goes through Operator's decrypt before JSON parsing, and the
                            // parsed object is wrapped in a list holding just that one entry.
                            data = Operator.getInstance().decrypt(data);
                            SearchUserPwd searchUserPwd = JsonUitl.stringToObject(data, SearchUserPwd.class);
                            List<SearchUserPwd> searchUserPwdList=new ArrayList<>();
                            searchUserPwdList.add(searchUserPwd);
                            setSearchPwdAdapter(searchUserPwdList);
                        } else if (type == 401) {
                            // A 401 from the server is handled by the shared dialog instead of a
                            // toast.
                            AlertDialogUtils.show401Dialog(null, SearchPwdActivity.this, true);
                        } else {
                            ToastUtils.showLongToast(message);
                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Failures are only logged, so the user sees no message and the list keeps
                        // its previous content.
                        Log.e("searchPwdRequest", info.getRetDetail());
                    }
                });
    }

    public void setSearchPwdAdapter(List<SearchUserPwd> searchUserPwdList){

        // The first result creates the adapter and attaches it to the ListView, and later searches
        // hand the new list to the same adapter through changeAdapter.
        if(searchPwdAdapter==null){
            searchPwdAdapter=new SearchPwdAdapter(this,searchUserPwdList);
            searchResultLv.setAdapter(searchPwdAdapter);
        }else{
            searchPwdAdapter.changeAdapter(searchUserPwdList);
        }

        // If the adapter reports one row, viewLst is shown; a count of 0 hides it.
        if(searchPwdAdapter.getCount()==0){
            viewLst.setVisibility(View.GONE);
        }else{
            viewLst.setVisibility(View.VISIBLE);
        }


    }

}
