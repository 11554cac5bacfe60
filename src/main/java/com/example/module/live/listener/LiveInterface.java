package com.example.module.live.listener;

import com.example.module.live.bean.LiveListBean;

import java.util.List;

/**
 * The webinars: a page of the list, and whether the user may watch one.
 */
public interface LiveInterface {

    void getLiveList(String status, int page, int rows, LoadLiveListCallBack callBack);

    void getCheckCanSeeLive(String userid, String liveid, LoadCheckCanSeeLiveCallBack callBack);

    interface LoadLiveListCallBack {
        void loadLiveListSuccess(List<LiveListBean> liveListBeans);

        void loadLiveListError(int code, String message);
    }

    interface LoadCheckCanSeeLiveCallBack {
        void loadCheckCanSeeSuccess();

        void loadCheckCanSeeError(int code, String message);
    }
}
