/*
 * Sends the account, password and MAC as POST parameters to a validation endpoint, asynchronously
 * through OkHttpUtil. It then turns the JSON reply into a callback outcome. A Type of 1 with a
 * Data object becomes a UserInfo carrying the ASPXAUTH response header as its sign. Any other Type
 * is passed on as the failure code with the server message.
 */
package hlj.jy.com.heilongjiang.Login.module;

import android.util.Log;

import com.example.module.common.bean.UserInfo;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个类定义了应用程序如何从服务器获取数据的方法
 */
 public class RemoteLoginDataSource implements LoginDataSource {
     @Override
     public void requestLogin(final String un, String pw, String mac,final LoginCallback callback) {
        String url = "https://www.training-portal.example/api/mobile/ValidateUser?";

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Account",un);
        stringMap.put("Password",pw);
        stringMap.put("Mac",mac);
        // The request is asynchronous, so the caller gets its result only through the
        // LoginCallback passed in.
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().addParams(stringMap).setUrl(url).setRequestType(HttpInfo.POST).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("info",info.getRetDetail());
                // Transport-level failures are always reported with the fixed code 401 and the raw
                // detail text.
                callback.onLoginFailure(401,info.getRetDetail());
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(info.getRetDetail());
                    int retCode = jsonObject.getInt("Type");
                    String message = jsonObject.getString("Message");
                    // Only Type 1 counts as success; for example, a reply with Type 0 and Message
                    // "x" calls onLoginFailure(0, "x").
                    if(retCode != 1){
                        callback.onLoginFailure(retCode,message);
                    }else{
                        JSONObject dataObject = jsonObject.getJSONObject("Data");
                        String  data = dataObject.toString();
                        UserInfo  userInfo= JsonUitl.stringToObject(data,UserInfo.class);
                        // The sign comes from the response headers, not the JSON body.
                        String sign = info.getHeads().get("ASPXAUTH");
                        if(userInfo!=null){
                        userInfo.setSign(sign);
                        callback.onLoginSuccess(userInfo);
                    } else {
                        // If the Data JSON cannot be mapped to a UserInfo, this is reported as
                        // code -1.
                        callback.onLoginFailure(-1, "登录失败");
                    }
                  }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onLoginFailure(-1, "登录失败");
                }

            }
        });
    }
}
