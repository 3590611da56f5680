package com.mobile.commonlibrary.common.mvp.net.otherInterface;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttpTool 的回调, 在主线程回调. 应答 JSON 按子类声明的 T 解析, 例如 new MyHttpCallback&lt;BaseBean&lt;X&gt;&gt;() {...}
 */
public abstract class MyHttpCallback<T> {
    private final Type type;

    public MyHttpCallback() {
        Type superclass = getClass().getGenericSuperclass();
        type = superclass instanceof ParameterizedType ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
    }

    /** 应答按此类型解析 */
    public Type getType() {
        return type;
    }

    /** 网络不通或应答无法解析 */
    public abstract void onFailure(Call call, IOException e);

    /** 服务端应答非 2xx, errorCode 为 HTTP 状态码 */
    public abstract void onError(Response response, int errorCode);

    public abstract void onBeforeRequest(Request request);

    public abstract void onSuccess(Response response, T t);
}
