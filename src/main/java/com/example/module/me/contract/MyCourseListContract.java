/*
 * Defines the view and presenter roles for the my-courses list screen. The presenter fetches a
 * page of courses, and the view receives the result through refresh, load or one of three non-data
 * outcome methods.
 */
package com.example.module.me.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

public interface MyCourseListContract {

    interface View extends BaseView<Presenter> {
        //刷新列表
        void refresh(List<CourseInfoBean> contents);
        //加载更多
        void load(List<CourseInfoBean> contents);
        //获取成功，但没有数据
        void showCourseListNormal();
        //网络错误
        void showCourseListError(String message);
        //已经返回数据，但不成功
        void showCourseListFail(int type, String message);
        //Fragment是否处于活动状态
        boolean isActive();
    }

    /**
     * The request takes the same paging and category arguments as
     * MyCourseDataSource.getMyCourseList, plus isClear.
     */
    interface Presenter extends BasePresenter {
        //加载课程列表
        void getMyCourseListRequest(int isFinish, int page, int pageCount, String zg_type, boolean isClear);
    }

}
