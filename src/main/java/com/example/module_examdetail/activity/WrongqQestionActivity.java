/*
 * Shows a list of wrongly answered questions. The list arrives as the serializable "EXAM_INFO"
 * intent extra. onCreate binds the views and gives the RecyclerView a vertical layout. Each
 * onStart reads the extra again and passes it to a WqItemAdapter, which is created and attached to
 * the RecyclerView on the first pass only.
 */
package com.example.module_examdetail.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.module.common.base.BaseActivity;
import com.example.module_examdetail.R;
import com.example.module_examdetail.adapter.WqItemAdapter;
import com.example.module_examdetail.bean.examresult.TypeQuestions;

import java.util.List;

public class WrongqQestionActivity extends BaseActivity {

    //错题解析
    RecyclerView wqRlv;

    ImageView wqbackIv;

    WqItemAdapter  wqItemAdapter;
    List<TypeQuestions> typeQuestionsListBeans;


    LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong);

        wqbackIv = findViewById(R.id.wqbackIv);
        wqRlv = findViewById(R.id.wqRlv);



        // Vertical and not reversed, so items run top to bottom in list order.
        mLinearLayoutManager = new LinearLayoutManager(WrongqQestionActivity.this, LinearLayoutManager.VERTICAL, false);
        wqRlv.setItemAnimator(new DefaultItemAnimator());
        wqRlv.setLayoutManager(mLinearLayoutManager);

        wqbackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart, so the list is shown anew each time the screen returns to the foreground.
        loads();
    }

    public void loads(){
        // The cast is unchecked: the extra must have been stored as a list of TypeQuestions, and
        // if it is absent the null is passed on to the adapter.
        typeQuestionsListBeans  = (List<TypeQuestions>) getIntent().getSerializableExtra("EXAM_INFO");

        setWqItemAdapter(typeQuestionsListBeans);



    }
    //设置adpter
    public void setWqItemAdapter(List<TypeQuestions> wrongQuestionList) {
        // The adapter is created and attached once; later calls replace its items.
        if (wqItemAdapter == null) {
            // Built with the application context rather than the activity.
            wqItemAdapter = new WqItemAdapter( getApplicationContext());
            wqRlv.setAdapter(wqItemAdapter);
        }
        wqItemAdapter.AddItem(wrongQuestionList);
    }


}
