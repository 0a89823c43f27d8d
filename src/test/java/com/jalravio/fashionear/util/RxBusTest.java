/*
 * Checks that the RxBus singleton hands each posted event only to subscribers of that event's
 * class, and stops once a subscription is cancelled. The assertions run straight after the posts
 * with no waiting, so the test relies on delivery happening on the posting thread.
 */
package com.jalravio.fashionear.util;

import com.jalravio.fashionear.event.AnimationClearEvent;
import com.jalravio.fashionear.event.UpdateCollectStateEvent;
import com.jalravio.fashionear.event.UpdateConnectEvent;
import com.jalravio.fashionear.utils.RxBus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RxBusTest {
    @Test
    public void eachSubscriberGetsOnlyItsEventTypeUntilItUnsubscribes() {
        List<Object> connect = new ArrayList<>();
        List<UpdateCollectStateEvent> collect = new ArrayList<>();
        Subscription a = RxBus.getInstance().toObservable(UpdateConnectEvent.class).subscribe(connect::add);
        Subscription b = RxBus.getInstance().toObservable(UpdateCollectStateEvent.class).subscribe(collect::add);

        UpdateConnectEvent first = new UpdateConnectEvent();
        RxBus.getInstance().post(first);
        // No subscriber listens for this type, so it must end up in neither list.
        RxBus.getInstance().post(new AnimationClearEvent());
        RxBus.getInstance().post(new UpdateCollectStateEvent(true, "5"));
        a.unsubscribe();
        // Posted after a is cancelled, so connect must keep its single event.
        RxBus.getInstance().post(new UpdateConnectEvent());
        b.unsubscribe();

        // A size of one shows that both the AnimationClearEvent and the post after unsubscribe
        // were dropped.
        assertEquals(1, connect.size());
        assertSame(first, connect.get(0));
        assertEquals(1, collect.size());
        assertTrue(collect.get(0).isCollect());
    }
}
