/*
 * Builds one exam page per question and writes each answer into the activity's questionInfos list
 * at the question's index. viewItems and dataItems are read by the same position; instantiateItem
 * fills a page's title and inputs the first time it is shown and reuses them afterwards. The type
 * string picks the inputs: "3" gets a free text box, "4" gets one text field per blank, and any
 * other type gets a column of check boxes that act like radio buttons, except type "2", which
 * allows several. Every input listener reads questionInfos at its position before writing, so that
 * list needs an entry for each question beforehand.
 */
package com.example.module_examdetail.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module_examdetail.R;
import com.example.module_examdetail.activity.ExamDetailActivity;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.AnswerItem;
import com.example.module_examdetail.bean.SaveQuestionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExamSubmitAdapter extends PagerAdapter {

    /**
     * Shared by every call of instantiateItem and overwritten each time; it only holds the page
     * being built.
     */
    View convertView;
    /**
     * 上下文包含Activity，方便获取资源
     */
    ExamDetailActivity mContext;
    /**
     * 用于存放界面集合
     */
    List<View>  viewItems;
    /**
     * Read by the same position as viewItems; getCount uses viewItems, so this list must be at
     * least as long.
     */
    List<AnSwerInfo> dataItems;

    public ExamSubmitAdapter(ExamDetailActivity context, List<View> viewItems, List<AnSwerInfo> infos) {
        this.mContext = context;
        this.viewItems = viewItems;
        this.dataItems = infos;


    }

    @Override
    public int getCount() {
        if (viewItems == null) {
            return 0;
        } else {
            return viewItems.size();

        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ViewHolder holder = new ViewHolder();
        convertView = viewItems.get(position);
        //标题
        holder.question = convertView.findViewById(R.id.tv_exam_questiontitle);
        holder.ll_exam_radioLayout = convertView.findViewById(R.id.ll_exam_radioLayout);
        // A page filled before keeps its options and answers, and is only added again.
        if (holder.ll_exam_radioLayout.getChildCount() > 0) {
            // destroyItem only detaches a page, so its built inputs and typed text are kept;
            // building again would add a second set of inputs.
            container.addView(convertView);
            return convertView;
        }
        // The type must be non-null, since equals is called on it. The title reads type label,
        // score, then the 1-based number: for type "1", score 5 at position 0 and name Q it is
        // "【单选题,5分】   1. Q".
        if (dataItems.get(position).getQuestionType().equals("1")) {
            holder.question.setText("【单选题,"+dataItems.get(position).QuestionScor+"分】   " + (position + 1) +". "  +dataItems.get(position).getQuestionName());
        }else if (dataItems.get(position).getQuestionType().equals("2")){
            holder.question.setText("【多选题,"+dataItems.get(position).QuestionScor+"分】   " + (position + 1) +". "  +dataItems.get(position).getQuestionName());

        }else if (dataItems.get(position).getQuestionType().equals("0")){
            holder.question.setText("【判断题,"+dataItems.get(position).QuestionScor+"分】   " + (position + 1) +". "  +dataItems.get(position).getQuestionName());

        }else if (dataItems.get(position).getQuestionType().equals("3")){
            holder.question.setText("【意见题,"+dataItems.get(position).QuestionScor+"分】   " + (position + 1) +". "  +dataItems.get(position).getQuestionName());
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.question.getText().toString());
            // Only the five-character prefix up to the comma is coloured here, not the score.
            builder.setSpan(blueSpan, 0, "【意见题,".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.question.setText(builder);
            View view = View.inflate(mContext, R.layout.item_exam_fillblack, null);
            RelativeLayout relativeLayout = view.findViewById(R.id.rl_exam_editlayout);
            // item_exam_fillblack also serves type "4"; here its edit area is made visible.
            relativeLayout.setVisibility(View.VISIBLE);
            final TextView answer_contentnum = view.findViewById(R.id.answer_contentnum);
            answer_contentnum.setText("0/300");
            final EditText answer_content = view.findViewById(R.id.answer_content);
            answer_content.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                public void afterTextChanged(Editable s) {
                    // Shows the typed length against 300, e.g. 12 characters give "12/300".
                    answer_contentnum.setText(s.toString().length() + "/300");

                    //如果没有赋过值
                    if (mContext.questionInfos.get(position).getQuestionSelect().equals("")) {
                        // Stores a new record built from this question's id, type and name, an
                        // empty fourth argument and the typed text; the else branch only changes
                        // the stored select value.
                        SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(), dataItems.get(position).getQuestionName(), "", answer_content.getText().toString());
                        mContext.questionInfos.set(position, saveQuestionInfo);
                    } else {
                        mContext.questionInfos.get(position).setQuestionSelect(answer_content.getText().toString());

                    }

                }

            });
            holder.ll_exam_radioLayout.addView(view);
            container.addView(viewItems.get(position));
            return viewItems.get(position);

        } else if (dataItems.get(position).getQuestionType().equals("4")){
            // Slot list shared by all blank fields of this page; it starts empty and is filled on
            // the first edit.
            final List<String> answerlist = new ArrayList<>();
            // String.replace is literal, so each "[@]" marker becomes a visible blank "____" in
            // the title.
            String title = dataItems.get(position).getQuestionName().replace("[@]", "____");
            holder.question.setText("【填空题,"+dataItems.get(position).QuestionScor+"分】   " + (position + 1) +". "  +title);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.question.getText().toString());
            builder.setSpan(blueSpan, 0, "【填空题,".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.question.setText(builder);
            View view = View.inflate(mContext, R.layout.item_exam_fillblack, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setVisibility(View.GONE);
            holder.ll_exam_radioLayout.addView(view);

            // One params object is shared by every field added below.
            LinearLayout.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.FILL_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 30, 10, 0);

            // split takes a regex, and "[@]" is a class matching a single '@', so each "[@]"
            // marker yields one extra piece: "A[@]B[@]C" splits into "A[", "]B[", "]C". A length
            // of 1 means no marker, and then a single field holds the whole answer.
            if (dataItems.get(position).getQuestionName().split("[@]").length == 1) {
                final EditText answer_content = new EditText(mContext);
                answer_content.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.edit_shape));
                answer_content.setHint("在此输入");
                answer_content.setTextSize(16);
                answer_content.setLayoutParams(params);
                answer_content.setGravity(4);
                answer_content.setPadding(10, 20, 10, 20);
                answer_content.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    public void afterTextChanged(Editable s) {

                        //如果填空题没有赋过值
                        if (mContext.questionInfos.get(position).getQuestionContent().equals("")) {

                            // Without markers the text is stored whole as the answer content, with
                            // no separators.
                            SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(), dataItems.get(position).getQuestionName(), "", answer_content.getText().toString());

                            mContext.questionInfos.set(position, saveQuestionInfo);

                        } else {
                            mContext.questionInfos.get(position).setQuestionContent(answer_content.getText().toString());

                        }
                    }
                });
                holder.ll_exam_radioLayout.addView(answer_content);

            }

            // One field per marker; for "A[@]B[@]C" the loop runs twice, giving fields 0 and 1.
            for (int i = 0; i < dataItems.get(position).getQuestionName().split("[@]").length - 1; i++) {
                final EditText answer_content = new EditText(mContext);
                answer_content.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.edit_shape));
                answer_content.setHint("在此输入");
                answer_content.setTextSize(16);
                answer_content.setLayoutParams(params);
                answer_content.setGravity(4);
                answer_content.setPadding(10, 20, 10, 20);
                // Copied to a final so each listener knows which blank it fills.
                final int itemIndex = i;
                answer_content.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void afterTextChanged(Editable s) {

                        // Fills answerlist once with one slot per blank. Every slot but the last
                        // ends in "♩". With 3 blanks the result is "♩", "♩", "".
                        int ansnumber = answerlist.isEmpty() ? dataItems.get(position).getQuestionName().split("[@]").length - 1 : 0;
                        for (int j = 0; j < ansnumber; j++) {
                            if ((j+1) == ansnumber){
                                answerlist.add("");
                            }else {
                                answerlist.add("♩");
                            }

                        }
                        //如果填空题没有赋过值
                        if (mContext.questionInfos.get(position).getQuestionContent().equals("")) {
                            // First edit while no content is stored: this field's text is put in
                            // front of its slot's separator. With 3 blanks and "x" typed in field
                            // 0, the slots become "x♩", "♩", "" and "x♩♩" is stored.
                            answerlist.set(itemIndex, answer_content.getText().toString() + answerlist.get(itemIndex));
                            StringBuilder sb = new StringBuilder();
                            for (String ele : answerlist) {
                                sb.append(ele);
                            }
                            SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(), dataItems.get(position).getQuestionName(), "", sb.toString());
                            mContext.questionInfos.set(position, saveQuestionInfo);
                        } else {
                            // Later edits rewrite the whole slot, adding "♩" unless it is the last
                            // one; typing "y" in field 1 after the step above gives "x♩", "y♩", ""
                            // and the stored "x♩y♩".
                            if ((itemIndex+1) == answerlist.size()){
                                answerlist.set(itemIndex, answer_content.getText().toString());

                            }else {
                                answerlist.set(itemIndex, answer_content.getText().toString() + "♩");

                            }
                            StringBuilder sb = new StringBuilder();
                            for (String ele : answerlist) {
                                sb.append(ele);
                            }
                            mContext.questionInfos.get(position).setQuestionContent(sb.toString());
                        }
                    }
                });
                holder.ll_exam_radioLayout.addView(answer_content);
            }

            container.addView(viewItems.get(position));
            return viewItems.get(position);
        }

        ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
        SpannableStringBuilder builder = new SpannableStringBuilder(holder.question.getText().toString());
        Matcher m = Pattern.compile("分】").matcher(builder);
        // The title must contain "分】", as the branches above make it for types "0", "1" and "2";
        // if find fails, m.end() throws IllegalStateException.
        m.find();
        int end = m.end();

        // Colours the label and score, e.g. the whole "【单选题,5分】", while the number and question
        // keep the default colour.
        builder.setSpan(blueSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.question.setText(builder);

        List<AnswerItem> answerItemList = dataItems.get(position).getAnswerItemList();
        String[] answerItemArrs = new String[answerItemList.size()];
        for (int i = 0; i < answerItemList.size(); i++) {
            // Each option reads as three spaces, the flag, a colon, two spaces and the title: flag
            // F and title T give "   F:  T".
            answerItemArrs[i] = "   " + answerItemList.get(i).getThemeItemFlag() + ":  " + answerItemList.get(i).getThemeItemTitle();
        }
        addCheckBox(answerItemList, holder.ll_exam_radioLayout, answerItemArrs, position);
        container.addView(viewItems.get(position));
        return viewItems.get(position);
    }


    //根据returnContent动态创建选择按钮
    public void addCheckBox(List<AnswerItem> answerItemList, LinearLayout linearLayout, String[] returnContent, final int position) {
        // Builds one check box per label, in order, so box i stands for answerItemList entry i;
        // the two lists must be the same length.
        LinearLayout.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.FILL_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 30, 10, 0);
        final CheckBox newCB[] = new CheckBox[returnContent.length];

        for (int i = 0; i < returnContent.length; i++) {
            final  int itemIndex = i;
            newCB[i] = new CheckBox(mContext);
            newCB[i].setText(returnContent[i]);

            newCB[i].setTextSize(16);
            newCB[i].setLayoutParams(params);
            // Removes the check mark, so the state shows only through text colour and the
            // background drawable.
            newCB[i].setButtonDrawable(null);
            newCB[i].setTextColor(mContext.getResources().getColor(R.color.black));
            newCB[i].setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.view_color));
            if (!dataItems.get(position).getQuestionType().equals("2")) {
                // Every type but "2": a CheckBox toggles before onClick runs, so isChecked already
                // shows the new state.
                newCB[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // When checked, the flag replaces any earlier one, then only this box
                        // stays checked and coloured.
                        if (newCB[itemIndex].isChecked()) {

                            //尚未选择时新建对象，否则替换所选项
                            if (mContext.questionInfos.get(position).getQuestionSelect().equals("")) {
                                SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(), dataItems.get(position).getQuestionName(), answerItemList.get(itemIndex).getThemeItemFlag());
                                mContext.questionInfos.set(position, saveQuestionInfo);
                            } else {
                                mContext.questionInfos.get(position).setQuestionSelect(answerItemList.get(itemIndex).getThemeItemFlag());

                            }

                            // setChecked does not fire the click listener, so clearing the other
                            // boxes does not re-enter this code.
                            for (int j = 0; j < newCB.length; j++) {
                                if (j == itemIndex) {
                                    newCB[j].setChecked(true);
                                    newCB[j].setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                } else {
                                    newCB[j].setChecked(false);
                                    newCB[j].setTextColor(mContext.getResources().getColor(R.color.black));

                                }
                            }
                        } else {
                            //防止玩家选了再不选
                            newCB[itemIndex].setChecked(true);
                        }


                    }
                });
            } else {
                // Multiple choice: flags are joined in the order they are ticked, not option
                // order, so ticking X then Y stores "XY" and Y then X stores "YX".
                newCB[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {

                            // The first tick on an empty record stores a fresh record holding just
                            // this flag.
                            if (mContext.questionInfos.get(position).getQuestionSelect().equals("") ){
                                SaveQuestionInfo saveQuestionInfo = new SaveQuestionInfo(dataItems.get(position).getQuestionId(), dataItems.get(position).getQuestionType(), dataItems.get(position).getQuestionName(), answerItemList.get(itemIndex).getThemeItemFlag());
                                mContext.questionInfos.set(position, saveQuestionInfo);

                            } else {
                                mContext.questionInfos.get(position).setQuestionSelect(mContext.questionInfos.get(position).getQuestionSelect() +answerItemList.get(itemIndex).getThemeItemFlag() );
                            }


                            newCB[itemIndex].setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

                        } else {//原来选中的内容改成非选状态
                            // Removes the flag with String.replace, so unticking X in "XY" leaves
                            // "Y"; replace drops every occurrence of that text.
                            mContext.questionInfos.get(position).setQuestionSelect(mContext.questionInfos.get(position).getQuestionSelect() .replace(answerItemList.get(itemIndex).getThemeItemFlag(),""));

                            newCB[itemIndex].setTextColor(mContext.getResources().getColor(R.color.black));

                        }
                    }
                });

            }
            linearLayout.addView(newCB[i]);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page; its child views stay, which the reuse check in instantiateItem
        // relies on.
        container.removeView(viewItems.get(position));//删除页卡

    }


    //定义ViewHolder，成员生命初放在这里，也方便与findView
    public class ViewHolder {
        /**
         * Made anew on each instantiateItem call and never stored, so it only groups the two
         * lookups.
         */
        TextView question;//问题描述
        LinearLayout ll_exam_radioLayout;
    }
}
