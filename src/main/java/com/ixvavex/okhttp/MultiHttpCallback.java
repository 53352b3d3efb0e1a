package com.ixvavex.okhttp;

/**
 * 多次异步请求
 *
 */
@SuppressWarnings({
        "unused"
})
public interface MultiHttpCallback {



    // Interfaces nested in an interface are implicitly public and static, so callers write
    // MultiHttpCallback.OnCallback1 and so on.
    interface OnCallback1 {
        /**
         * 请求1的回调
         *
         * @param res1
         */
        void onCallback(HttpRes res1);
    }

    // For every OnCallbackN, the method takes N responses, res1 to resN, numbered in request
    // order. Each interface has a single method, so a lambda can implement it.
    interface OnCallback2 {
        /**
         * 请求1,请求2的回调
         *
         * @param res1
         * @param res2
         */
        void onCallback(HttpRes res1, HttpRes res2);
    }

    interface OnCallback3 {
        /**
         * 请求1,请求2,请求3的回调
         *
         * @param res1
         * @param res2
         * @param res3
         */
        void onCallback(HttpRes res1, HttpRes res2, HttpRes res3);
    }

    interface OnCallback4 {

        /**
         * 请求1,请求2,请求3,请求4的回调
         *
         * @param res1
         * @param res2
         * @param res3
         * @param res4
         */
        void onCallback(HttpRes res1, HttpRes res2, HttpRes res3, HttpRes res4);
    }

    interface OnCallback5 {
        /**
         * 请求1,请求2,请求3,请求4,请求5的回调
         *
         * @param res1
         * @param res2
         * @param res3
         * @param res4
         * @param res5
         */
        void onCallback(HttpRes res1, HttpRes res2, HttpRes res3, HttpRes res4, HttpRes res5);
    }

    interface OnCallback6 {
        /**
         * 请求1,请求2,请求3,请求4,请求5,请求6的回调
         *
         * @param res1
         * @param res2
         * @param res3
         * @param res4
         * @param res5
         * @param res6
         */
        void onCallback(HttpRes res1, HttpRes res2, HttpRes res3, HttpRes res4, HttpRes res5, HttpRes res6);

    }

    interface OnCallback7 {
        /**
         * 请求1,请求2,请求3,请求4,请求5,请求6,同请求7的回调
         *
         * @param res1
         * @param res2
         * @param res3
         * @param res4
         * @param res5
         * @param res6
         * @param res7
         */
        void onCallback(HttpRes res1, HttpRes res2, HttpRes res3, HttpRes res4, HttpRes res5, HttpRes res6, HttpRes res7);
    }

    interface OnCallback8 {
        /**
         * 请求1,请求2,请求3,请求4,请求5,请求6,请求7,同请求8的回调
         *
         * @param res1
         * @param res2
         * @param res3
         * @param res4
         * @param res5
         * @param res6
         * @param res7
         * @param res8
         */
        void onCallback(HttpRes res1, HttpRes res2, HttpRes res3, HttpRes res4, HttpRes res5, HttpRes res6, HttpRes res7, HttpRes res8);
    }

    interface OnCallback9 {
        /**
         * 请求1,请求2,请求3,请求4,请求5,请求6,请求7,请求8,同请求9的回调
         *
         * @param res1
         * @param res2
         * @param res3
         * @param res4
         * @param res5
         * @param res6
         * @param res7
         * @param res8
         * @param res9
         */
        void onCallback(HttpRes res1, HttpRes res2, HttpRes res3, HttpRes res4, HttpRes res5, HttpRes res6, HttpRes res7, HttpRes res8, HttpRes res9);
    }

    // Ten responses is the highest count defined here. A group of more requests needs a new
    // interface of the same shape.
    interface OnCallback10 {
        /**
         * 请求1,请求2,请求3,请求4,请求5,请求6,请求7,请求8,请求9,同请求10的回调
         *
         * @param res1
         * @param res2
         * @param res3
         * @param res4
         * @param res5
         * @param res6
         * @param res7
         * @param res8
         * @param res9
         * @param res10
         */
        void onCallback(HttpRes res1, HttpRes res2, HttpRes res3, HttpRes res4, HttpRes res5, HttpRes res6, HttpRes res7, HttpRes res8, HttpRes res9, HttpRes res10);
    }

}
