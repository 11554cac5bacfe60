/*
 * Holds the two endpoint addresses used for listing live broadcasts and checking viewing
 * permission.
 */
package com.example.module.live;

public interface Constants {
    //获取直播列表
    String GETWEBINARLIST = "https://www.edu-portal.example/api/AppLiveTelecast/GetWebInarList";
    //查看是否能看直播
    String CHECKCANWATCHBYLIVEID = "https://www.edu-portal.example/api/AppLiveTelecast/CheckCanWatchByLiveId";
}
