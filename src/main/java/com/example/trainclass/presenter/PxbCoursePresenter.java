/*
 * Loads one page of a training class's courses through TrainRequest. The Data.List array of a Type
 * 1 answer becomes a CourseInfo list for the view, and every other outcome reaches view.onError.
 */
package com.example.trainclass.presenter;

import com.example.module.common.http.util.JsonUitl;
import com.example.trainclass.Constants;
import com.example.trainclass.bean.CourseInfo;
import com.example.trainclass.contract.PxbCourseListContract;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PxbCoursePresenter implements PxbCourseListContract.Presenter {
    private final PxbCourseListContract.View view;

    public PxbCoursePresenter(PxbCourseListContract.View view) {
        this.view = view;
        // The view receives its presenter from this constructor, so creating the presenter is what
        // connects the pair.
        view.setPresenter(this);
    }

    @Override
    public void getPxbCourseList(String requiredFlag, int trainingId, int page, int rows) {
        Map<String, String> params = new HashMap<>();
        params.put("TrainingId", String.valueOf(trainingId));
        params.put("RequiredFlag", requiredFlag);
        params.put("Page", String.valueOf(page));
        params.put("Rows", String.valueOf(rows));
        new TrainRequest() {
            @Override
            void onAnswer(JSONObject answer) throws Exception {
                // A missing Data object or List array makes the JSON getters throw, so the view
                // gets no list from that answer.
                view.loadCourseListSuccess(JsonUitl.stringToList(answer.getJSONObject("Data").getJSONArray("List").toString(), CourseInfo.class));
            }
        }.post(this, Constants.GET_CLASS_COURSE, params, new TrainRequest.Errors() {
            @Override
            public void onError(int code, String msg) {
                view.onError(code, msg);
            }
        });
    }
}
