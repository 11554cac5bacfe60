/*
 * Runs learning surveys on one screen with two panes. showList loads the open questionnaires into
 * a list, and a tap calls open, which fetches that questionnaire's questions. showQuestions then
 * builds the answer pane: a text box for type "3" and check boxes for every other type. Each
 * question gets a SaveQuestionInfo in answers that its views update as the user types or ticks, so
 * submit sends the list as it stands together with the remembered surveyId. Back returns from the
 * answer pane to the list, and a successful submit reloads the list.
 */
package com.example.module.me.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.me.R;
import com.example.module.me.bean.AnSwerInfo;
import com.example.module.me.bean.AnswerItem;
import com.example.module.me.bean.ExamInfoBean;
import com.example.module.me.bean.SaveQuestionInfo;
import com.example.module.me.model.RemoteTrainAssessDataSource;
import com.example.module.me.model.TrainAssessDataSource;
import com.example.module.me.model.TrainAssessDetailDataSource;
import com.example.module.me.model.TrainExamDataSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Learning surveys: the open questionnaires; one chosen is answered (choices or text) and sent.
 */
@Route(path = "/me/LearningSurveyActivity")
public class LearningSurveyActivity extends BaseActivity {
    private ListView surveyLv;
    /**
     * Visible only while a questionnaire is being answered. The back button reads its visibility
     * to choose between returning to the list and closing the screen.
     */
    private View answerLat;
    private LinearLayout questionsLat;
    /**
     * One instance serves both open and submit: it fetches the questions and sends the answers.
     */
    private final TrainAssessDetailDataSource detailSource = new TrainAssessDetailDataSource();
    /**
     * Holds one entry per shown question, in display order. showQuestions rebuilds it and submit
     * sends it unchanged.
     */
    private final List<SaveQuestionInfo> answers = new ArrayList<>();
    /**
     * Set in open before the questions arrive, because neither the question callback nor the
     * answers carry this id and submit needs it.
     */
    private String surveyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_survey);
        surveyLv = findViewById(R.id.surveyLv);
        answerLat = findViewById(R.id.surveyAnswerLat);
        questionsLat = findViewById(R.id.surveyQuestionsLat);
        findViewById(R.id.backRat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerLat.getVisibility() == View.VISIBLE) {
                    showList();
                } else {
                    finish();
                }
            }
        });
        findViewById(R.id.surveySubmitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        showList();
    }

    /**
     * Switches to the list pane at once and reloads it from the server on every call, including
     * after a submit.
     */
    private void showList() {
        answerLat.setVisibility(View.GONE);
        surveyLv.setVisibility(View.VISIBLE);
        new RemoteTrainAssessDataSource().getExamList(new TrainExamDataSource.LoadExamCallback() {
            @Override
            public void onExamLoaded(final List<ExamInfoBean> list) {
                List<String> rows = new ArrayList<>();
                // A survey titled "Safety" with AnswerCount 12 shows as "Safety（已有12人参与）". Rows
                // keep the order of list.
                for (ExamInfoBean survey : list) rows.add(survey.getExamTitle() + "（已有" + survey.getAnswerCount() + "人参与）");
                surveyLv.setAdapter(new ArrayAdapter<>(LearningSurveyActivity.this, R.layout.item_tel, rows));
                surveyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A row's position equals the index in list, because the rows were built
                        // from it in order.
                        open(list.get(position).getExamId());
                    }
                });
            }

            @Override
            public void onExamLoadedError() {
                showToast("网络连接失败");
            }
        });
    }

    private void open(String id) {
        surveyId = id;
        detailSource.requestExam(id, new TrainAssessDataSource.ExamCallback() {
            @Override
            public void onGetExamSuccess(List<AnSwerInfo> list) {
                showQuestions(list);
            }

            @Override
            public void onGetExamFailure(int type, String message) {
                // A 401 opens the shared dialog; other failures show the server message, and the
                // list pane stays in place.
                if (type == 401) {
                    AlertDialogUtils.show401Dialog(null, LearningSurveyActivity.this, true);
                } else {
                    showToast(message);
                }
            }

            @Override
            public void onGetExamError(String message) {
                showToast("网络连接失败");
            }
        });
    }

    private void showQuestions(List<AnSwerInfo> questions) {
        surveyLv.setVisibility(View.GONE);
        answerLat.setVisibility(View.VISIBLE);
        // Views and answers are cleared together, so answers stays index-aligned with the
        // questions on screen even after another survey was opened.
        questionsLat.removeAllViews();
        answers.clear();
        // Display number, so the first question is labelled "1. ".
        int n = 1;
        for (AnSwerInfo question : questions) {
            // The answer starts with an empty selection and empty content, so a question left
            // untouched is sent with both empty.
            final SaveQuestionInfo answer = new SaveQuestionInfo(question.getQuestionId());
            answers.add(answer);
            TextView title = (TextView) getLayoutInflater().inflate(R.layout.item_tel, questionsLat, false);
            title.setText(n++ + ". " + question.getQuestionName());
            questionsLat.addView(title);
            // Type "3" gets a written answer. Any other type, including null, gets check boxes
            // below.
            if ("3".equals(question.getQuestionType())) {
                EditText text = new EditText(this);
                text.setHint("请输入您的意见");
                text.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The whole content is overwritten on each change, so the stored text
                        // follows the box.
                        answer.setQuestionContent(s.toString());
                    }
                });
                questionsLat.addView(text);
                continue;
            }
            // Only "2" allows several choices; every other non-text type acts as single choice.
            final boolean single = !"2".equals(question.getQuestionType());
            final List<AnswerItem> items = question.getAnswerItemList();
            final List<CheckBox> boxes = new ArrayList<>();
            // Boxes are added in the order of items, so index i in boxes matches item i.
            for (AnswerItem item : items) {
                final CheckBox box = new CheckBox(this);
                box.setText(item.getThemeItemFlag() + ". " + item.getThemeItemTitle());
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuilder chosen = new StringBuilder();
                        for (CheckBox other : boxes) {
                            // A CheckBox toggles before its click listener runs. For single choice
                            // the tapped box keeps its new state and all the others are cleared,
                            // so tapping the already ticked box leaves nothing chosen.
                            if (single && other != box) other.setChecked(false);
                        }
                        // Flags are joined in option order, not in tap order. With flags A, B, C,
                        // ticking C and then A stores "AC".
                        for (int i = 0; i < boxes.size(); i++) {
                            if (boxes.get(i).isChecked()) chosen.append(items.get(i).getThemeItemFlag());
                        }
                        answer.setQuestionSelect(chosen.toString());
                    }
                });
                boxes.add(box);
                questionsLat.addView(box);
            }
        }
    }

    /**
     * Sends whatever answers holds; nothing here checks that each question has an answer.
     */
    private void submit() {
        try {
            detailSource.submitExam(answers, surveyId, new TrainAssessDataSource.SubmitExamCallback() {
                @Override
                public void onSubmitExamSuccess() {
                    showToast("提交成功");
                    // Returns to the list pane, which also reloads the list.
                    showList();
                }

                @Override
                public void onSubmitFailure(int type, String message) {
                    showToast(message);
                }

                @Override
                public void onSubmitError(String message) {
                    showToast("网络连接失败");
                }
            });
        } catch (JSONException e) {
            // The checked JSON error is rethrown as an unchecked exception, and no toast is shown
            // for it.
            throw new IllegalStateException(e);
        }
    }
}
