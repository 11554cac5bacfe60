/*
 * Pairs the training-class detail screen with its presenter, which fetches sign-in records a page
 * at a time and sends a new sign-in.
 */
package com.example.trainclass.contract;

import com.example.module.common.base.BaseView;
import com.example.trainclass.bean.PxbInfo;
import com.example.trainclass.bean.SignData;

import java.util.List;

public interface PxbDetailContract {

    interface View extends BaseView<Presenter> {
        void loadDetailsInfoSuccess(PxbInfo pxbInfo);

        void onSignSuccess();

        void loadSignInfoSuccess(List<SignData> signDataList);

        void onStudentUpSuccess(String response);

        void onStudentDownSuccess();

        void onError(int code, String msg);
    }

    interface Presenter {
        void getSignListInfo(int id, boolean all, int page, int rows);

        /**
         * The coordinates are sent as their decimal text and the address unchanged.
         */
        void onSign(int id, String signType, double longitude, double latitude, String address);
    }
}
