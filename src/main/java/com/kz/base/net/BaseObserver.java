/*
 * Base RxJava observer that unwraps BaseResponse results. Success goes to onSuccess, code 202 logs
 * the user out, and other codes go to onFail with an ApiException. Exceptions thrown while
 * handling a value, and stream errors, are mapped by ApiExceptionHandler and delivered to
 * onError(ApiException).
 */
package com.kz.base.net;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.toast.ToastUtils;
import com.kz.base.mvp.AppManager;
import com.kz.base.net.exception.ApiException;
import com.kz.base.net.exception.ApiExceptionHandler;
import com.kz.base.sp.SPUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        try {
            // Values that are not a BaseResponse reach no callback.
            if (t  instanceof BaseResponse) {
                //接口返回200
                if (((BaseResponse) t).isSuccess()) {
                    onSuccess(t);
                } else if (((BaseResponse) t).getCode()==202){
                    // 登录失效：清除登录信息并回到登录页
                    ToastUtils.show(((BaseResponse) t).getMsg());
                    SPUtils.remove("user_id");
                    SPUtils.remove("token");
                    ARouter.getInstance().build("/app/login/wxLogin").navigation();
                    AppManager.getInstance().finishAllActivity();
                }else {
                    onFail(new ApiException(((BaseResponse) t).getMsg(), ((BaseResponse) t).getCode()));
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            onError(throwable);
        }
    }

    protected abstract void onSuccess(T data);

    public void onFail(ApiException e) {
    }

    public void onError(ApiException e) {

    }

    @Override
    public void onError(Throwable e) {

        try {
            onError(ApiExceptionHandler.handleException(e));
        } catch (Throwable throwable) {
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete() {

    }
}
