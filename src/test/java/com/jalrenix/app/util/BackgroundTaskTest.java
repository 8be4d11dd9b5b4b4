/*
 * Drives three concurrency helpers from a Robolectric test and checks them only by what can be
 * seen from outside: thread names, the thread that runs a callback, the order and overlap of
 * queued work, and which posted runnables run once the clock moves. The shared wait is idleUntil.
 * Tests that hand work to another thread call it so the main looper keeps draining while the pool
 * or looper thread catches up. Every check after a wait relies on that wait having ended with its
 * condition true.
 */
package com.jalrenix.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Background work: BackgroundTask (work on a pool thread, result on the main thread),
 * SerialExecutor (one task at a time, in order) and LooperThread (a thread running posted tasks).
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    /**
     * Runs the main looper's pending messages and sleeps 10 ms, up to 1000 times, so a result
     * posted from another thread gets delivered; that is about ten seconds of sleep at most. The
     * final assert turns a condition that never came true into a test failure instead of a silent
     * pass.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aTaskWorksInTheBackgroundAndHandsItsResultToTheMainThread() throws Exception {
        // Slot 0 holds the worker thread, slot 1 the result and slot 2 the thread that delivered
        // it. It is an array because the anonymous class may only capture effectively final
        // locals.
        final Object[] seen = new Object[3];
        BackgroundTask task = new BackgroundTask() {
            protected Object doInBackground(Object... params) {
                seen[0] = Thread.currentThread();
                return params[0] + "!";
            }

            protected void onPostExecute(Object result) {
                seen[1] = result;
                seen[2] = Thread.currentThread();
            }
        };
        task.execute("done");
        idleUntil(() -> seen[1] != null);
        assertEquals("done!", seen[1]);
        assertSame(Looper.getMainLooper().getThread(), seen[2]);
        // The pool names its threads with this prefix, which is how the test tells that the work
        // left the main thread.
        assertTrue(((Thread) seen[0]).getName().startsWith("BackgroundTask #"));
        assertEquals(TaskStatus.FINISHED, task.status);
        // A finished task must refuse a second execute with IllegalStateException.
        try {
            task.execute("again");
            fail("a task ran twice");
        } catch (IllegalStateException expected) {
        }

        // started proves doInBackground is running before the cancel, and release keeps it blocked
        // until after the cancel, so the cancel is sure to land mid-work.
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        final Object[] posted = new Object[1];
        final BackgroundTask cancelled = new BackgroundTask() {
            protected Object doInBackground(Object... params) {
                started.countDown();
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return "late";
            }

            protected void onPostExecute(Object result) {
                posted[0] = result;
            }
        };
        cancelled.execute();
        assertTrue(started.await(10, TimeUnit.SECONDS));
        // cancel(false) does not interrupt the worker, so the work still returns "late". That
        // result must not reach onPostExecute, yet the status must still reach FINISHED.
        cancelled.cancel(false);
        release.countDown();
        idleUntil(() -> cancelled.status == TaskStatus.FINISHED);
        assertTrue(cancelled.isCancelled());
        assertNull(posted[0]);
    }

    @Test
    public void aSerialExecutorRunsOneTaskAtATimeInOrderEvenAfterAFailure() throws Exception {
        SerialExecutor serial = new SerialExecutor((byte) 0);
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        // running counts tasks in progress and most keeps its highest value. A final most of 1
        // means no two tasks ever overlapped, and the 20 ms sleep gives any overlap time to show.
        final AtomicInteger running = new AtomicInteger();
        final AtomicInteger most = new AtomicInteger();
        for (int i = 0; i < 4; i++) {
            final int n = i;
            serial.execute(() -> {
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                order.add(n);
                running.decrementAndGet();
                // The second task throws, and the tasks after it must still run in order.
                if (n == 1) {
                    throw new IllegalStateException("a failing task");
                }
            });
        }
        // Queued last, this task counts down only after the four before it, so the asserts below
        // see all of them done.
        CountDownLatch done = new CountDownLatch(1);
        serial.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(0, 1, 2, 3), order);
        assertEquals(1, most.get());
    }

    @Test
    public void aLooperThreadRunsPostedTasksEachAtItsTime() throws Exception {
        LooperThread looper = new LooperThread("test looper");
        looper.start();
        looper.awaitReady();
        final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
        // Two runnables wait 100 ms and one runs at once. dropped is kept in a variable because
        // removeTask needs the same instance.
        looper.postDelayed(() -> ran.add("later"), 100);
        Runnable dropped = () -> ran.add("dropped");
        looper.postDelayed(dropped, 100);
        looper.post(() -> ran.add("now"));
        idleUntil(() -> ran.contains("now"));
        // dropped is removed while still pending. Since the clock has not moved, only "now" has
        // run at this point.
        looper.removeTask(dropped);
        assertEquals(Arrays.asList("now"), ran);

        // Moving the clock 150 ms passes the 100 ms delay, so "later" comes due. A size of exactly
        // 2 shows that dropped stayed removed.
        ShadowSystemClock.advanceBy(Duration.ofMillis(150));
        idleUntil(() -> ran.size() == 2);
        assertEquals(Arrays.asList("now", "later"), ran);

        // quit ends the loop so the thread can finish, and join waits up to five seconds for it.
        looper.quit();
        looper.join(5000);
        assertFalse(looper.isAlive());
    }
}
