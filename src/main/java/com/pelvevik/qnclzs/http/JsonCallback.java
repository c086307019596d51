/*
 * Turns every response into a BaseModel and maps OkGo's callbacks onto onFail(String) or one of
 * two onSuccess overloads. Subclasses must name a concrete type argument directly, as in new
 * JsonCallback<Foo>(){}, because the target class R is read by reflection. The shape of the JSON
 * data field chooses the overload. An object gives onSuccess(R), an array gives onSuccess(List).
 * An absent data field gives onSuccess with a freshly constructed R.
 */
package com.pelvevik.qnclzs.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class JsonCallback<R> extends AbsCallback<BaseModel<R>> {

    @Override
    public void onStart(com.lzy.okgo.request.base.Request<BaseModel<R>, ? extends com.lzy.okgo.request.base.Request> request) {
        super.onStart(request);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(Progress progress) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }

    @Override
    public void onCacheSuccess(Response<BaseModel<R>> response) {
        super.onCacheSuccess(response);
    }

    @Override
    public BaseModel<R> convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        String jsonString = body.string();
        Api.log("jsonString:" + jsonString);
        BaseModel<R> baseModel = new BaseModel<>();

        // getIntValue and getBooleanValue return 0 and false for missing keys, so a body without
        // statusCode later counts as a failure.
        JSONObject jsonObject = JSONObject.parseObject(jsonString);
        baseModel.statusCode = jsonObject.getIntValue("statusCode");
        baseModel.isSucceed = jsonObject.getBooleanValue("success");
        baseModel.message = jsonObject.get("message");

        Object data = jsonObject.get("data");
        Class<R> rClass = getRClass();
        // With no data, t becomes a new R from its no-arg constructor, so callers receive an empty
        // object rather than null; R therefore needs an accessible no-arg constructor.
        if (data == null) {
            baseModel.t = rClass.newInstance();
            baseModel.ts = new ArrayList<R>();
        } else if (data instanceof JSONArray) {
            baseModel.ts = JSON.parseArray(data.toString(), rClass);
        } else {
            baseModel.t = JSON.parseObject(data.toString(), rClass);
        }

        return baseModel;
    }
    @Override
    public void onError(Response<BaseModel<R>> response) {
        super.onError(response);
        // HTTP 200 can still end here; the server's message is then preferred, else the fixed
        // fallback text is used.
        if (response.code() == 200) {
            if (response.body() != null && response.body().message != null) {
                onFail(response.body().message.toString());
            } else {
                onFail("请求错误");
            }
        } else  {
            onFail(response.message());
        }

    }

    @Override
    public void onSuccess(Response<BaseModel<R>> response) {
        // Only statusCode decides, not isSucceed. For example, HTTP 200 with statusCode 200 and
        // data {...} gives onSuccess(R), while statusCode 401 gives onFail with the message. t is
        // checked before ts.
        if (response.code() == 200) {
            if (response.body().statusCode == 200) {
                if (response.body().t != null) {
                    onSuccess(response.body().t);
                } else if (response.body().ts != null) {
                    onSuccess(response.body().ts);
                }
            } else {
                onFail(response.body().message != null ? response.body().message.toString() : "请求错误");
            }
        } else  {
            onFail(response.message());
        }
    }


    /**
     * Takes the first type argument of the runtime class's direct generic superclass. For example,
     * new JsonCallback<LaunchConfigModel>(){} yields LaunchConfigModel.class.
     */
    public Class<R> getRClass() {
        return (Class<R>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * The only required override; every failure path reports a single string.
     */
    public abstract void onFail(final String msg);

    /**
     * Both success overloads do nothing by default, so a subclass overrides the one matching the
     * data shape it expects.
     */
    public void onSuccess(final R result) {
    }

    public void onSuccess(final List<R> result) {
    }
}
