/*
 * Builds analytics event names, each suffixed by appendOs, so appendOs("x") gives "x_(android)".
 */
package com.ixvavex.util;

public class IxvaVexAnalytics {

    static String  OS ="(android)";

    static String appendOs (String string){
        return string+"_"+OS;
    }

    /**
     * Empty interface with no constants.
     */
    public interface Category {

    }

    static class UserWorks {

        public interface Category {
            String USER_WORK_PREPERING_TIME = appendOs("缓冲时长");
            String USER_SONG_PLAY_FAITURE = appendOs("播放失败");
        }

        public static String NAME = appendOs("用户作品");

    }

    static class Accompany {
        interface Category {

            String ACCOMPANY_DOWNLOAD_SUCCESS = appendOs("下载成功");
            String ACCOMPANY_DOWNLOAD_FAITURE = appendOs("下载失败");
            /**
             * The %s stays in the name after the suffix is added, so this constant serves as a
             * format string.
             */
            String ACCOMPANY_DOWNLOAD_WAITING_TIME = appendOs("下载时长[%s]");
            String ACCOMPANY_SEARCH = appendOs("伴奏搜索");
        }

        public static String NAME = appendOs("伴奏下载");

    }

}
