/*
 * Sends a training class's detail requests through TrainRequest: one fetches a page of sign-in
 * records and turns the Data.List array into SignData for the view, the other posts a sign-in and
 * only reports success. Both share one error handler forwarding code and message to view.onError.
 */
package com.example.trainclass.presenter;

import com.example.module.common.http.util.JsonUitl;
import com.example.trainclass.Constants;
import com.example.trainclass.bean.SignData;
import com.example.trainclass.contract.PxbDetailContract;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PxbDetailPresenter implements PxbDetailContract.Presenter {
    private final PxbDetailContract.View view;
    private final TrainRequest.Errors errors;

    public PxbDetailPresenter(final PxbDetailContract.View view) {
        this.view = view;
        view.setPresenter(this);
        // Built once and reused by every request of this presenter; it captures the final view
        // parameter.
        errors = new TrainRequest.Errors() {
            @Override
            public void onError(int code, String msg) {
                view.onError(code, msg);
            }
        };
    }

    @Override
    public void getSignListInfo(int id, boolean all, int page, int rows) {
        Map<String, String> params = new HashMap<>();
        // Numbers become their decimal text, e.g. id 7, page 1 and rows 20 are sent as "7", "1"
        // and "20".
        params.put("Id", String.valueOf(id));
        params.put("Page", String.valueOf(page));
        params.put("Rows", String.valueOf(rows));
        new TrainRequest() {
            @Override
            void onAnswer(JSONObject answer) throws Exception {
                view.loadSignInfoSuccess(JsonUitl.stringToList(answer.getJSONObject("Data").getJSONArray("List").toString(), SignData.class));
            }
        }.post(this, Constants.GET_PX_SIGN_LIST, params, errors);
    }

    @Override
    public void onSign(int id, String signType, double longitude, double latitude, String address) {
        Map<String, String> params = new HashMap<>();
        params.put("Id", String.valueOf(id));
        params.put("SignType", signType);
        // String.valueOf of a double gives its decimal text, e.g. 126.63 is sent as "126.63".
        params.put("Longitude", String.valueOf(longitude));
        params.put("Latitude", String.valueOf(latitude));
        params.put("Address", address);
        new TrainRequest() {
            @Override
            void onAnswer(JSONObject answer) {
                // The answer body is not read; any Type 1 answer counts as a successful sign-in.
                view.onSignSuccess();
            }
        }.post(this, Constants.TRAIN_SIGN_IN, params, errors);
    }
}
