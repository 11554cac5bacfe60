/*
 * Runs the exam screen end to end. startExam opens it with a parsed exam bean and waits for five
 * question pages; question finds a page by its title text, and all collects its choice boxes or
 * blanks in layout order. One test rewrites a question in the server data before starting and
 * checks that retyping a blank keeps only the final text. The other answers all five questions,
 * checks the score and pass result, and then opens and cycles the wrong-question screen.
 */
package com.example.module_examdetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_examdetail.R;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ExamDetailActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Harness.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The answer area of the question page whose title contains the text. */
    private static ViewGroup question(ViewPager pager, String title) {
        // Scans only the pages the pager has created; startExam waits until there are five, so
        // every question is found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.tv_exam_questiontitle)).getText().toString().contains(title)) {
                return page.findViewById(R.id.ll_exam_radioLayout);
            }
        }
        throw new AssertionError("no question " + title);
    }

    private static List<View> all(View view, Class<?> type, List<View> into) {
        // Walks depth-first in child order, so indices follow the layout; the answer_content field
        // is skipped so the free-text box is never counted as a blank or a choice.
        if (type.isInstance(view) && view.getId() != R.id.answer_content) into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), type, into);
        }
        return into;
    }

    /** The exam of the first test paper, once its five question pages are there. */
    private static ExamDetailActivity startExam() throws Exception {
        // The second test scores 80 against this passing score of 60 and expects the pass label.
        ExamInfoBean exam = JsonUitl.stringToObject("{\"ExamId\":\"100\",\"ExamTitle\":\"理论学习测试第1期\",\"PassingScore\":\"60\"}", ExamInfoBean.class);
        ExamDetailActivity detail = (ExamDetailActivity) Harness.start(new Intent(RuntimeEnvironment.getApplication(), ExamDetailActivity.class).putExtra("EXAM_INFO", exam)).get();
        final ViewPager pager = detail.findViewById(R.id.examVp);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null && pager.getChildCount() == 5;
            }
        }, 10000);
        return detail;
    }

    @Test
    public void aRetypedSingleBlankIsSavedAsTyped() throws Exception {
        // Changes the fifth question of the standard set in server data before the exam loads, so
        // its fill-in page is built from this text with one [@] marker.
        server.data().getAsJsonObject("QuestionSets").getAsJsonArray("standard").get(4).getAsJsonObject()
                .addProperty("QuestionName", "中华人民共和国的一切权力属于[@]。");
        ExamDetailActivity detail = startExam();
        ViewPager pager = detail.findViewById(R.id.examVp);
        EditText blank = (EditText) all(question(pager, "【填空题"), EditText.class, new ArrayList<View>()).get(0);
        // Typing, clearing and retyping must leave the stored answer equal to the final text, not
        // an accumulation of the edits.
        blank.setText("人");
        blank.setText("");
        blank.setText("人");
        blank.setText("人民");
        assertEquals("人民", detail.questionInfos.get(4).getQuestionContent());
    }

    @Test
    public void answersAnExamAndReviewsTheWrongQuestions() throws Exception {
        Activity detail = startExam();
        ViewPager pager = detail.findViewById(R.id.examVp);
        assertEquals("1/5", ((TextView) detail.findViewById(R.id.examIndexTv)).getText().toString());

        // Picks the second option of the true/false question; the wrong-question screen later
        // reports it as answer B against the correct A.
        all(question(pager, "【判断题"), CheckBox.class, new ArrayList<View>()).get(1).performClick();
        all(question(pager, "【单选题"), CheckBox.class, new ArrayList<View>()).get(0).performClick();
        List<View> choices = all(question(pager, "【多选题"), CheckBox.class, new ArrayList<View>());
        // Options are clicked out of order: 3, then 0, then 1.
        choices.get(3).performClick();
        choices.get(0).performClick();
        choices.get(1).performClick();
        ViewGroup opinion = question(pager, "【意见题");
        ((EditText) opinion.findViewById(R.id.answer_content)).setText("加强网格化管理");
        // The counter shows the 7 typed characters against the 300-character limit.
        assertEquals("7/300", ((TextView) opinion.findViewById(R.id.answer_contentnum)).getText().toString());
        List<View> blanks = all(question(pager, "【填空题"), EditText.class, new ArrayList<View>());
        assertEquals(2, blanks.size());
        ((EditText) blanks.get(0)).setText("人民");
        ((EditText) blanks.get(1)).setText("民主集中制");

        detail.findViewById(R.id.examSubmitBtn).performClick();
        final TextView score = detail.findViewById(R.id.examScoreTv);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return score.isShown();
            }
        }, 10000);
        // Four right out of five gives 80 points.
        assertEquals("得分：80分", score.getText().toString());
        assertEquals("考试通过", ((TextView) detail.findViewById(R.id.examPassTv)).getText().toString());
        assertEquals("答对 4 题，答错 1 题", ((TextView) detail.findViewById(R.id.examCountTv)).getText().toString());

        detail.findViewById(R.id.examWrongBtn).performClick();
        ActivityController<? extends Activity> wrongScreen = Harness.start(shadowOf(detail).getNextStartedActivity());
        // Taking the screen through pause, stop, restart and resume must not add rows; the list
        // still holds exactly the one wrong question.
        wrongScreen.pause().stop().restart().resume();
        Activity wrong = wrongScreen.get();
        RecyclerView list = wrong.findViewById(R.id.wqRlv);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("判断题", ((TextView) row.itemView.findViewById(R.id.wqTypeTv)).getText().toString());
        assertEquals("1. 宪法是国家的根本法。\n你的答案：B    正确答案：A", ((TextView) row.itemView.findViewById(R.id.wqQuestionsTv)).getText().toString());
        wrong.findViewById(R.id.wqbackIv).performClick();
        assertTrue(wrong.isFinishing());
    }
}
