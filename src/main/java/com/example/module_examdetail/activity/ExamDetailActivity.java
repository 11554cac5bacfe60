/*
 * Runs one exam from loading to result. onCreate reads the ExamInfoBean from the intent, wires the
 * navigation and submit controls, and calls loadQuestions. loadQuestions posts the exam id; on
 * success showQuestions builds one page and one SaveQuestionInfo per question. submit turns
 * questionInfos into a JSON answer list and posts it, and a success hands the Data object to
 * showResult. showResult swaps the answering area for the result area and keeps the wrong
 * questions for the wrong-question screen. Both requests send the same sign header and treat Type
 * 401 as a lost login.
 */
package com.example.module_examdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_examdetail.Constants;
import com.example.module_examdetail.R;
import com.example.module_examdetail.adapter.ExamSubmitAdapter;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.bean.examresult.TypeQuestions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answering an exam (extra EXAM_INFO): its questions one per page, then the submitted answers'
 * score, pass or fail, and the way to the wrong questions.
 */
@Route(path = "/examdetail/ExamDetailActivity")
public class ExamDetailActivity extends BaseActivity {
    /**
     * Public, indexed like the pager's pages. Entries start with empty select and content, and
     * submit sends whatever they hold when it is pressed.
     */
    public List<SaveQuestionInfo> questionInfos = new ArrayList<>();
    private ExamInfoBean exam;
    private ViewPager pager;
    private TextView indexTv;
    /**
     * Starts empty, so the wrong-question button passes an empty list before any result.
     * showResult replaces it.
     */
    private ArrayList<TypeQuestions> wrongQuestions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_detail);
        // The intent must carry the exam, because the next line dereferences it at once.
        exam = (ExamInfoBean) getIntent().getSerializableExtra("EXAM_INFO");
        ((TextView) findViewById(R.id.examTitleTv)).setText(exam.getExamTitle());
        pager = findViewById(R.id.examVp);
        indexTv = findViewById(R.id.examIndexTv);
        findViewById(R.id.examBackRat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.examPrevBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps out-of-range indexes such as -1 on the first page, so no bound
                // check is needed here or for next.
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });
        findViewById(R.id.examNextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        findViewById(R.id.examSubmitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        findViewById(R.id.examWrongBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ArrayList of Serializable TypeQuestions, so the whole list fits in one
                // Serializable extra.
                startActivity(new Intent(ExamDetailActivity.this, WrongqQestionActivity.class).putExtra("EXAM_INFO", wrongQuestions));
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based position over the question count; for example, index 2 of 10
                // questions shows 3/10.
                indexTv.setText((position + 1) + "/" + questionInfos.size());
            }
        });
        loadQuestions();
    }

    private Map<String, String> heads() {
        Map<String, String> heads = new HashMap<>();
        // Concatenation makes the header value a String whatever getSign returns, with null
        // becoming the text null.
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        return heads;
    }

    private void loadQuestions() {
        Map<String, String> params = new HashMap<>();
        params.put("ExamId", exam.getExamId());
        // Posted asynchronously; the questions arrive in the callback below.
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(Constants.GET_EXAM).addHeads(heads()).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject answer = new JSONObject(info.getRetDetail());
                // optInt returns 0 when Type is absent or not a number, so such a reply falls into
                // the not-1 branch and closes the screen.
                if (answer.optInt("Type") == 401) {
                    AlertDialogUtils.show401Dialog(null, ExamDetailActivity.this, true);
                    return;
                }
                if (answer.optInt("Type") != 1) {
                    ToastUtils.showShortToast(answer.optString("Message"));
                    // Without questions there is nothing to answer, so the screen closes after
                    // showing the message.
                    finish();
                    return;
                }
                // Data.List must exist; otherwise getJSONObject or getJSONArray throws
                // JSONException, which leaves onSuccess through its throws clause.
                showQuestions(JsonUitl.stringToList(answer.getJSONObject("Data").getJSONArray("List").toString(), AnSwerInfo.class));
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtils.showShortToast("网络连接失败");
            }
        });
    }

    private void showQuestions(List<AnSwerInfo> questions) {
        List<View> pages = new ArrayList<>();
        questionInfos.clear();
        for (AnSwerInfo question : questions) {
            // Each answer record starts with empty select and content, and its index equals its
            // page's index.
            questionInfos.add(new SaveQuestionInfo(question.getQuestionId(), question.getQuestionType(), question.getQuestionName(), "", ""));
            pages.add(View.inflate(this, R.layout.item_exam_question, null));
        }
        // Keeping every page alive stops the pager from destroying pages that were already
        // answered. The max with 1 keeps the limit valid with no questions, since ViewPager
        // accepts nothing below 1.
        pager.setOffscreenPageLimit(Math.max(1, pages.size()));
        pager.setAdapter(new ExamSubmitAdapter(this, pages, questions));
        // Set here because onPageSelected does not fire for the initial page.
        indexTv.setText("1/" + questions.size());
    }

    private void submit() {
        JSONArray answers = new JSONArray();
        try {
            for (SaveQuestionInfo info : questionInfos) {
                JSONObject answer = new JSONObject();
                answer.put("QuestionId", info.getQuestionId());
                answer.put("QuestionType", info.getQuestionType());
                // A non-empty selection wins; otherwise the written content is sent. For example,
                // a choice question with select AB sends AB, while one with empty select sends its
                // text.
                answer.put("Answer", info.getQuestionSelect().isEmpty() ? info.getQuestionContent() : info.getQuestionSelect());
                answers.put(answer);
            }
            JSONObject body = new JSONObject();
            body.put("ExamId", exam.getExamId());
            body.put("Answers", answers);
            // Unlike loadQuestions, the body goes as raw JSON through addParamJson, with POST set
            // explicitly.
            OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(Constants.UPDATE_USER_EXAM).addHeads(heads())
                    .addParamJson(body.toString()).setRequestType(HttpInfo.POST).build(), new Callback() {
                @Override
                public void onSuccess(HttpInfo info) throws Exception {
                    JSONObject answer = new JSONObject(info.getRetDetail());
                    // Unlike loading, a failure here keeps the screen open, so the answers can be
                    // submitted again.
                    if (answer.optInt("Type") == 401) {
                        AlertDialogUtils.show401Dialog(null, ExamDetailActivity.this, true);
                    } else if (answer.optInt("Type") != 1) {
                        ToastUtils.showShortToast(answer.optString("Message"));
                    } else {
                        showResult(answer.getJSONObject("Data"));
                    }
                }

                @Override
                public void onFailure(HttpInfo info) throws IOException {
                    ToastUtils.showShortToast("网络连接失败");
                }
            });
        } catch (JSONException e) {
            // A JSONException here would need a null key or a non-finite number; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    private void showResult(JSONObject result) throws JSONException {
        findViewById(R.id.examAnswerLat).setVisibility(View.GONE);
        findViewById(R.id.examResultLat).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.examScoreTv)).setText("得分：" + result.optString("Score") + "分");
        ((TextView) findViewById(R.id.examPassTv)).setText(result.optBoolean("Pass") ? "考试通过" : "未通过（及格分 " + exam.getPassingScore() + "）");
        ((TextView) findViewById(R.id.examCountTv)).setText("答对 " + result.optInt("RightCount") + " 题，答错 " + result.optInt("WrongCount") + " 题");
        // WrongQuestions must be an array, or getJSONArray throws. The list is wrapped in an
        // ArrayList to match the field, which is passed as a Serializable extra.
        wrongQuestions = new ArrayList<>(JsonUitl.stringToList(result.getJSONArray("WrongQuestions").toString(), TypeQuestions.class));
        // The button appears only when at least one wrong-question group came back.
        findViewById(R.id.examWrongBtn).setVisibility(wrongQuestions.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
