package com.example.module_video.listener;

import com.example.module_video.bean.OnlineUrlBean;

/**
 * The user chose another video quality.
 */
public interface ChangeQuqlityBtnClickListener {
    void onChangeQualityClick(OnlineUrlBean onlineUrlBean);
}
