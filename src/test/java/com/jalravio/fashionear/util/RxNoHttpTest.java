/*
 * Runs under Robolectric and sends two GET requests through RxNoHttp.request, after Backend.up().
 * The first goes to AppConstant.SERVER and must deliver a body containing the expected keyword
 * text to onNext. The second targets loopback port 1 and must reach onError without calling
 * onNext. Callbacks come back asynchronously, so each check first waits in Backend.await for its
 * condition.
 */
package com.jalravio.fashionear.util;

import com.jalravio.fashionear.AppConstant;
import com.jalravio.fashionear.Backend;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RxNoHttpTest {
    @Test
    public void serverAnswerReachesTheSubscriberAndAFailureReachesOnError() {
        Backend.up();
        // A mutable holder lets the anonymous subscriber record the body, because captured locals
        // must be effectively final.
        StringBuilder answer = new StringBuilder();
        Request<String> ok = NoHttp.createStringRequest(AppConstant.SERVER + "/app//keyword", RequestMethod.GET);
        RxNoHttp.request(RuntimeEnvironment.getApplication(), ok, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                answer.append(response.get());
            }
        });
        // Blocks until onNext has appended something, so the assertion does not read an empty
        // builder.
        Backend.await(() -> answer.length() > 0);
        assertTrue(answer.toString().contains("方舟乐队"));

        // A one-element array serves the same purpose for the error, since the local itself cannot
        // be reassigned inside the subscriber.
        Throwable[] failed = new Throwable[1];
        Request<String> refused = NoHttp.createStringRequest("http://127.0.0.1:1/app//keyword", RequestMethod.GET);
        RxNoHttp.request(RuntimeEnvironment.getApplication(), refused, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                answer.append("unexpected");
            }

            @Override
            public void onError(Throwable e) {
                failed[0] = e;
            }
        });
        Backend.await(() -> failed[0] != null);
        // answer must still hold only the first response: the refused request may not have reached
        // onNext.
        assertTrue(!answer.toString().contains("unexpected"));
    }
}
