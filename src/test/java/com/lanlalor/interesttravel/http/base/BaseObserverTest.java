/*
 * Feeds raw JSON bodies and errors straight to a BaseObserver and records in calls which of its
 * three hooks ran and with what. A code of 200 reaches onSuccess with the content turned back into
 * JSON text. Code 400, sent as a string, reaches onCodeError, whose base version toasts msg. An
 * unreadable body or a request error reaches onFailure with -1 and the network toast.
 */
package com.lanlalor.interesttravel.http.base;

import static org.junit.Assert.assertEquals;

import com.lanlalor.interesttravel.model.ResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    private final StringBuilder calls = new StringBuilder();

    /**
     * The overrides call super first, so the toasts asserted come from BaseObserver itself.
     */
    private final BaseObserver<String> observer = new BaseObserver<String>(null, null) {
        @Override
        protected void onSuccess(ResultBean<String> resultBean) {
            calls.append("success:").append(resultBean.getContent());
        }

        @Override
        protected void onCodeError(ResultBean<String> resultBean) throws Exception {
            super.onCodeError(resultBean);
            calls.append("code:").append(resultBean.getCode());
        }

        @Override
        protected void onFailure(Throwable e, int code) throws Exception {
            super.onFailure(e, code);
            calls.append("failure:").append(code);
        }
    };

    /**
     * Wraps the text as an application/json ResponseBody, the type onNext receives.
     */
    private static ResponseBody body(String json) {
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }

    @Test
    public void successHandsOnTheContentAsJsonText() {
        observer.onNext(body("{\"code\":200,\"msg\":\"ok\",\"content\":{\"id\":7,\"list\":[1,2]}}"));
        assertEquals("success:{\"id\":7,\"list\":[1,2]}", calls.toString());
    }

    @Test
    public void otherCodesGoToOnCodeErrorAndShowTheMessage() {
        observer.onNext(body("{\"code\":\"400\",\"msg\":\"密码错误\",\"content\":null}"));
        assertEquals("code:400", calls.toString());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadableBodiesAndFailedRequestsGoToOnFailure() {
        observer.onNext(body("<html>502</html>"));
        observer.onError(new IOException("connection refused"));
        // Each path appends "failure:-1" once, and the last toast is the network message.
        assertEquals("failure:-1failure:-1", calls.toString());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
