/*
 * Lists wrong questions grouped by type in a RecyclerView. AddItem replaces every group and
 * redraws. Each row shows the type name above one text block built from all of that group's
 * questions.
 */
package com.example.module_examdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module_examdetail.R;
import com.example.module_examdetail.bean.examresult.TypeQuestions;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrong questions by type: the type, then each question with the user's and the right answer.
 */
public class WqItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<TypeQuestions> groups = new ArrayList<>();

    public WqItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list just empties the adapter. The entries are copied into the adapter's own list, so
     * later changes to the caller's list are not seen.
     */
    public void AddItem(List<TypeQuestions> list) {
        groups.clear();
        if (list != null) groups.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is enough because binding looks up its views through
        // itemView every time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wrong_question, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TypeQuestions group = groups.get(position);
        ((TextView) holder.itemView.findViewById(R.id.wqTypeTv)).setText(group.getTypeName());
        StringBuilder text = new StringBuilder();
        // Numbering restarts at 1 for each group.
        int n = 1;
        for (TypeQuestions.WrongQuestion question : group.getQuestions()) {
            // The blank line goes only between entries: two questions give entry 1, a blank line,
            // then entry 2, with no trailing gap.
            if (text.length() > 0) text.append("\n\n");
            text.append(n++).append(". ").append(question.getQuestionName())
                    .append("\n你的答案：").append(question.getUserAnswer())
                    .append("    正确答案：").append(question.getRightAnswer());
        }
        ((TextView) holder.itemView.findViewById(R.id.wqQuestionsTv)).setText(text);
    }
}
