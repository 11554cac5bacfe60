/*
 * Loads the questions of one questionnaire and submits the user's answers, both through
 * asynchronous POSTs that carry the auth header. requestExam parses Data.List in two passes: first
 * into ThemeInfo objects holding ItemInfo options, then into the AnSwerInfo and AnswerItem objects
 * handed to onGetExamSuccess. submitExam builds a signed token from the platform constants, the
 * exam id, the user id and the current time, then posts the answers as a JSON body. Both replies
 * use Type and Message: Type 1 is success, any other value goes to the failure callback with both,
 * and transport failures go to the error callback.
 */
package com.example.module.me.model;

import android.util.Log;

import com.example.module.common.Constants;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module.me.bean.AnSwerInfo;
import com.example.module.me.bean.AnswerItem;
import com.example.module.me.bean.ItemInfo;
import com.example.module.me.bean.SaveQuestionInfo;
import com.example.module.me.bean.ThemeInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainAssessDetailDataSource implements TrainAssessDataSource {
    @Override
    public void requestExam(String examID, final ExamCallback callback) {
        String url = "https://www.learning-platform.example/api/mobile/GetQuestionNaireQuestions?";
        //请求头
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> stringMap = new HashMap<>();
        // The questionnaire id is the only body parameter; the header identifies the user.
        stringMap.put("Id", examID);

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addHeads(map)
                                .addParams(stringMap)
                                .build(), new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                // The raw reply is logged at error level before parsing.
                                Log.e("info", info.getRetDetail());
                                String result = info.getRetDetail();
                                JSONObject jsonObject = new JSONObject(result);
                                // getInt and getString throw JSONException when Type or Message is
                                // missing, so Message must be present even on success.
                                int type = jsonObject.getInt("Type");
                                String message = jsonObject.getString("Message");
                                if (type == 1) {
                                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                                    List<ThemeInfo> themeInfoList = new ArrayList<>();
                                    List<AnSwerInfo> dataItems = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject objectChild = jsonArray.getJSONObject(i);
                                        // ThemeId, ThemeTitle and ThemeType are required, since
                                        // the get methods throw when they are absent, while
                                        // optDouble yields NaN for a missing ThemeScore.
                                        ThemeInfo themeInfo = new ThemeInfo(objectChild.getInt("ThemeId"), objectChild.getString("ThemeTitle"), objectChild.getString("ThemeType"), objectChild.optDouble("ThemeScore"));
                                        JSONArray jsonArrayChild = objectChild.getJSONArray("ItemInfo");
                                        List<ItemInfo> itemInfoList = new ArrayList<>();
                                        // Options keep the server's order, and each option's
                                        // ThemeItemFlag and ThemeItemTitle are required.
                                        for (int j = 0; j < jsonArrayChild.length(); j++) {
                                            JSONObject objectChildTwo = jsonArrayChild.getJSONObject(j);
                                            ItemInfo itemInfo = new ItemInfo(objectChildTwo.getString("ThemeItemFlag"), objectChildTwo.getString("ThemeItemTitle"));
                                            itemInfoList.add(itemInfo);
                                        }
                                        themeInfo.setItemInfoList(itemInfoList);
                                        themeInfoList.add(themeInfo);
                                    }
                                    // With an empty List the loop is skipped and onGetExamSuccess
                                    // receives an empty list rather than a failure.
                                    if (themeInfoList.size() > 0) {
                                        for (ThemeInfo themeInfo : themeInfoList) {
                                            AnSwerInfo anSwerInfo = new AnSwerInfo();
                                            // ThemeId is an int in the reply but is stored as a
                                            // string question id; for example 12 becomes "12".
                                            anSwerInfo.setQuestionId(String.valueOf(themeInfo.getThemeId()));
                                            anSwerInfo.setQuestionName(themeInfo.getThemeTitle());
                                            anSwerInfo.setQuestionType(themeInfo.getThemeType());
                                            List<AnswerItem> answerItemList = new ArrayList<>();
                                            for (ItemInfo themeInfoItem : themeInfo.getItemInfoList()) {
                                                AnswerItem answerItem = new AnswerItem();
                                                answerItem.setThemeItemFlag(themeInfoItem.getThemeItemFlag());
                                                answerItem.setThemeItemTitle(themeInfoItem.getThemeItemTitle());
                                                answerItemList.add(answerItem);
                                            }
                                            anSwerInfo.setAnswerItemList(answerItemList);
                                            dataItems.add(anSwerInfo);
                                        }
                                    }
                                    callback.onGetExamSuccess(dataItems);
                                }else{
                                    callback.onGetExamFailure(type,message);
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Here the error text is the reply detail rather than the
                                // HttpInfo's toString.
                                callback.onGetExamError(info.getRetDetail());
                            }
                        });
    }

    @Override
    public void submitExam(List<SaveQuestionInfo> saveQuestionInfoList, String ExamID, final SubmitExamCallback callback) throws JSONException {
        // Read once so that the signed string and the token carry the same timestamp.
        String time = EncryptionUtils.getSystemDateTime();
        // Joins the private key, app id, time, version, exam id and user id with "&"; every field
        // after the first must appear in the token in the same order.
        String sign = EncryptionUtils.encodeHmacSHA1(Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&" + time + "&" + Constants.SignInfo.version + "&" + ExamID + "&" + User.getInstance().getUserId());
        // The token repeats the signed fields but puts the signature in place of the private key,
        // so the key itself is not placed in the request; the joined text then goes through
        // str2HexStr.
        String token = EncryptionUtils.str2HexStr(sign + "&" + Constants.SignInfo.appid + "&" + time + "&" + Constants.SignInfo.version + "&" + ExamID + "&" + User.getInstance().getUserId());

        String url = "https://www.learning-platform.example/api/mobile/InsertQuestionNaireResults?";
        //请求头
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());

        // The body holds ExamId, the token under jytoken, and Data, an array with one object per
        // saved answer.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ExamId", ExamID);
        jsonObject.put("jytoken", token);
        JSONArray jsonArray = new JSONArray();
        // saveQuestionInfoList must be non-null, and so must each getQuestionSelect, since
        // toCharArray is called on it.
        for (int i = 0; i < saveQuestionInfoList.size(); i++) {
            JSONObject answer = new JSONObject();
            SaveQuestionInfo saveQuestionInfo = saveQuestionInfoList.get(i);
            answer.put("QuestionId", saveQuestionInfo.getQuestionId());
            answer.put("Content", saveQuestionInfo.getQuestionContent());
            // Sorting the selected option letters makes the same choices always give the same
            // string; for example a selection of "CA" is sent as "AC".
            char[] ans = saveQuestionInfo.getQuestionSelect().toCharArray();
            Arrays.sort(ans);
            answer.put("Answer", new String(ans));
            // Putting at index i fills the array in list order.
            jsonArray.put(i, answer);
        }
        jsonObject.put("Data", jsonArray);

        // The answers go through addParamJson as JSON text, while requestExam uses addParams.
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addHeads(map)
                                .addParamJson(jsonObject.toString())
                                .build(), new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                Log.e("info", info.getRetDetail());
                                String result = info.getRetDetail();
                                JSONObject jsonObject = new JSONObject(result);
                                int type = jsonObject.getInt("Type");
                                String message = jsonObject.getString("Message");
                                // Only Type 1 counts as a successful submission, and no data from
                                // the reply is passed on.
                                if (type == 1) {
                                    callback.onSubmitExamSuccess();
                                }else{
                                    callback.onSubmitFailure(type,message);
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Transport failures pass the reply detail to onSubmitError.
                                callback.onSubmitError(info.getRetDetail());
                            }
                        });
    }
}
