/*
 * Checks Getui push wiring under Robolectric and the timing of tasks handed to c.b().
 * MessagePushService must answer START_STICKY, and a push started through PushManager must reach
 * GTMsgReceiveService, which stops itself with its start id. Tasks built through the factory given
 * to c.b(), and an h task, are expected to run on the main looper only once their delay has
 * passed, checked by advancing the looper clock.
 */
package com.igexin.b.a.b;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.fg.health.service.GTMsgReceiveService;
import com.fg.health.service.MessagePushService;
import com.igexin.b.a.d.a.a_2;
import com.igexin.push.g.b.h;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issue 11, jobs 4-5: Getui push reaches the app's services; c and h run their tasks. */
@RunWith(RobolectricTestRunner.class)
public class GetuiTest {
    /**
     * Records what the task callbacks add, in run order.
     */
    private final List<Object> ran = new ArrayList<>();

    /**
     * Advances the main looper clock by ms and runs whatever became due, so delays can be checked
     * to the millisecond.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void pushServiceRunsAndMessageReachesReceiver() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent push = null;
        // Finds the MessagePushService intent already started at app launch; if several match, the
        // last one wins.
        for (Intent i : app.getAllStartedServices()) {
            if (i.getComponent().getClassName().equals(MessagePushService.class.getName())) push = i;
        }
        assertEquals(Service.START_STICKY,
                Robolectric.buildService(MessagePushService.class, push).create().get().onStartCommand(push, 0, 1));
        // Cleared so the next started service is the one the push starts.
        app.clearStartedServices();
        PushManager.getInstance().push(RuntimeEnvironment.getApplication());
        Intent message = app.getNextStartedService();
        assertEquals(GTMsgReceiveService.class.getName(), message.getComponent().getClassName());
        // Start id 7 is chosen so the stopSelf id can be told apart from a default.
        Service receiver = Robolectric.buildService(GTMsgReceiveService.class, message).create().startCommand(0, 7).get();
        assertEquals(7, shadowOf(receiver).getStopSelfId());
    }

    @Test
    public void cBuildsConfiguresAndHandsOnTask() {
        c core = c.b();
        // Before any factory is set, a returns null.
        assertNull(core.a("t", 1, null, "p", false));
        // Factory: id 0 gives no task, id 2 gives a task whose r() is true, any other id gives a
        // task whose b_ records its c field.
        core.a(new a_2<String, Integer, b, e>() {
            public e a(String name, final Integer id, b owner) {
                return id == 0 ? null : new e(id) {
                    protected void e() { }
                    public boolean r() { return id == 2; }
                    public void b_() { ran.add(c); }
                };
            }
        });
        // The null factory result and the true r() both make a return null.
        assertNull(core.a("t", 0, null, "p", false));
        assertNull(core.a("t", 2, null, "p", false));
        Object extra = new Object();
        // The test expects 3 to land in x, extra in C, and 500 ms to pass before b_ records
        // "param".
        e task = core.a("t", 1, new b(), "param", false, 3, 500L, (byte) 1, extra, null);
        assertEquals(3, task.x);
        assertSame(extra, task.C);
        // One millisecond short of the delay nothing has run; the next millisecond runs it.
        idle(499);
        assertEquals(0, ran.size());
        idle(1);
        assertEquals("param", ran.get(0));
    }

    @Test
    public void hTaskRunsAfterItsDelay() {
        // The 1000 passed here is checked below as the delay before a() runs.
        c.b().a(new h(1000) {
            public void a() { ran.add("h"); }
        }, false);
        idle(999);
        assertEquals(0, ran.size());
        idle(1);
        assertEquals(1, ran.size());
    }
}
