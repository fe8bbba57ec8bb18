/*
 * Runs HttpExecutor requests against the servers StubServers starts, and TaskExecutor tasks,
 * collecting what arrives in the shared seen list. Seen asserts on every call that responses reach
 * it on the main looper. Tasks add their names under a lock on seen, and the order check reads it
 * under the same lock.
 */
package com.bravovio.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.bravovio.task.Task;
import com.bravovio.task.TaskExecutor;
import com.sysato.kankan.models.api.ApiPushMessages;
import com.sysato.phone.Screens;
import com.sysato.phone.StubServers;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The maker's library: answers mapped onto models and delivered on the main thread, failures, queue order. */
@RunWith(RobolectricTestRunner.class)
public class ExecutorTest {
    final List<Object> seen = new ArrayList<Object>();

    final class Seen implements ResponseListener {
        @Override
        public void onResponse(Response2 response) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            seen.add(response);
        }
    }

    @Test
    public void answersAreMappedAndFailuresGiveNoData() {
        StubServers.start();
        // The request types 7 and 8 tag the two answers, since the loop below takes them in
        // whatever order they arrive.
        HttpExecutor.execute(HttpRequest.get("http://game.center.videoapp.example/api/pushMessages/index").addQuery("min_id", 1),
                ApiPushMessages.class, new Seen(), 7, null);
        HttpExecutor.execute(HttpRequest.get("http://kankan.videoapp.example/no/such/path.json"), ApiPushMessages.class, new Seen(), 8, null);
        // Polls in 100 ms steps, at most 40 times, about 4 s, stopping as soon as both answers are
        // in.
        for (int i = 0; i < 40 && seen.size() < 2; i++) {
            Screens.idle(100);
        }
        assertEquals(2, seen.size());
        for (Object o : seen) {
            Response2 r = (Response2) o;
            if (r.requestType == 7) {
                assertEquals("Weekend picks", ((ApiPushMessages) r.data).messageData.title);
            } else {
                // The unknown path's answer still arrives, as a Response2 with null data rather
                // than an exception.
                assertNull(r.data);
            }
        }
    }

    final class Step extends Task {
        final String name;
        final long pause;

        Step(String name, long pause) {
            this.name = name;
            this.pause = pause;
        }

        @Override
        protected void work() {
            try {
                Thread.sleep(pause);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            synchronized (seen) {
                seen.add(name);
            }
        }
    }

    @Test
    public void oneQueueRunsItsTasksInOrder() throws Exception {
        // The first task sleeps 300 ms and the second not at all, so if one queue ran them side by
        // side the second name would land first.
        TaskExecutor.execute("test", new Step("first", 300));
        TaskExecutor.execute("test", new Step("second", 0));
        Screens.idle(600);
        synchronized (seen) {
            assertEquals("[first, second]", seen.toString());
        }
    }
}
