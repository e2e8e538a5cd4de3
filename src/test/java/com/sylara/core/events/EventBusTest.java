/*
 * Checks the two buses from EventBusKt. A plain event fired on a worker thread reaches its
 * subscriber only once the main looper runs, and on the main thread. An AbsoluteEvent goes to the
 * absolute bus alone. Subscribers record what they got in fields, and each test unregisters them
 * in finally, so a failed assert doesn't leave them on the shared buses.
 */
package com.sylara.core.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {

    public static class LogoutSubscriber {
        /**
         * Set to the delivering thread by the handler; null until delivery.
         */
        Thread thread;

        @Subscribe
        public void on(LogoutEvent event) {
            thread = Thread.currentThread();
        }
    }

    public static class AbsoluteSubscriber {
        AbsoluteEvent received;

        @Subscribe
        public void on(AbsoluteEvent event) {
            received = event;
        }
    }

    @Test
    public void uiEventFiredOffTheMainThreadReachesItsSubscriberOnTheMainThread() throws Exception {
        LogoutSubscriber subscriber = new LogoutSubscriber();
        EventBusKt.getBus().register(subscriber);
        try {
            Thread worker = new Thread(() -> new LogoutEvent().fire());
            worker.start();
            worker.join();
            // The worker has already fired, yet nothing has arrived: delivery waits on the main
            // looper.
            assertNull(subscriber.thread);

            // Running the main looper delivers the queued event.
            shadowOf(Looper.getMainLooper()).idle();

            assertSame(Looper.getMainLooper().getThread(), subscriber.thread);
        } finally {
            EventBusKt.getBus().unregister(subscriber);
        }
    }

    @Test
    public void absoluteEventGoesToTheAbsoluteBusOnly() {
        AbsoluteSubscriber onAbsolute = new AbsoluteSubscriber();
        AbsoluteSubscriber onPlain = new AbsoluteSubscriber();
        EventBusKt.getAbsoluteBus().register(onAbsolute);
        EventBusKt.getBus().register(onPlain);
        try {
            // An anonymous subclass gives a concrete instance whose identity assertSame can check.
            AbsoluteEvent event = new AbsoluteEvent() {};
            event.fire();

            // Received without idling the looper, unlike the plain event above.
            assertSame(event, onAbsolute.received);
            assertNull(onPlain.received);
        } finally {
            EventBusKt.getAbsoluteBus().unregister(onAbsolute);
            EventBusKt.getBus().unregister(onPlain);
        }
    }
}
