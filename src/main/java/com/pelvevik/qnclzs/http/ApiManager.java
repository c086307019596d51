/*
 * Holds the app's API calls, each built on a PostRequest that already carries the default params
 * and headers. launchConfig posts to the launch-config URL. On success it stores a non-null result
 * with AppDbHelper, sends a refresh-user-info event and then forwards the result. Failures go
 * straight to the caller. The caller's callback is optional.
 */
package com.pelvevik.qnclzs.http;

import com.pelvevik.qnclzs.helper.AppDbHelper;
import com.pelvevik.qnclzs.http.model.LaunchConfigModel;
import com.pelvevik.qnclzs.utils.EventUtil;

public class ApiManager {


    /**
     * Generic so each call site fixes T, which ties the request to a JsonCallback of the same
     * model type.
     */
    private static  <T> Request<T> post(String url) {
        return new PostRequest<>(url);
    }

    // 拉取服务配置
    public static void launchConfig(final JsonCallback<LaunchConfigModel> callback) {
        // The anonymous JsonCallback subclass matters: getRClass reads LaunchConfigModel from its
        // generic superclass to know what to parse data into.
        ApiManager.<LaunchConfigModel>post(Urls.LAUNCH_CONFIG)
                .start(new JsonCallback<LaunchConfigModel>() {
                    @Override
                    public void onFail(String msg) {
                        if (callback != null) {
                            callback.onFail(msg);
                        }
                    }

                    @Override
                    public void onSuccess(LaunchConfigModel result) {
                        // A null result only skips the store; the refresh event and the caller's
                        // onSuccess still run.
                        if (result != null) {
                            AppDbHelper.putStratInfo(result);
                        }
                        // 刷新用户信息
                        EventUtil.sendRefreshUserInfoEvent();
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }
}
