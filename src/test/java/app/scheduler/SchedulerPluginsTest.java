/*
 * Exercises SchedulerPlugins' two static hooks, set through reflection, first with both null and
 * then with both installed. initScheduler either calls the callable itself or hands it to the
 * callable hook, and it rejects null callables or null results with fixed NullPointerException
 * messages. applySchedulerHook passes the scheduler through or returns what its hook gives. The
 * @After method resets both fields so that no hook reaches other tests.
 */
package app.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SchedulerPluginsTest {

    @After
    public void clearHooks() throws Exception {
        hook("callableHook", null);
        hook("schedulerHook", null);
    }

    @Test
    public void hooksRunInsteadOfTheDefaultAndNullsAreRefused() throws Exception {
        Scheduler io = Schedulers.io();
        Scheduler single = Schedulers.single();
        // no hooks: the callable is called, the scheduler passes through
        assertSame(io, SchedulerPlugins.initScheduler(() -> io));
        assertSame(io, SchedulerPlugins.applySchedulerHook(io));
        expectNpe(() -> SchedulerPlugins.initScheduler(null), "scheduler == null");
        expectNpe(() -> SchedulerPlugins.initScheduler(() -> null), "Scheduler Callable returned null");
        expectNpe(() -> SchedulerPlugins.applySchedulerHook(null), "scheduler == null");
        try {
            // A checked exception thrown by the callable comes back wrapped in a RuntimeException
            // whose cause is the original IOException.
            SchedulerPlugins.initScheduler(() -> { throw new IOException("down"); });
            fail();
        } catch (RuntimeException e) {
            assertEquals(IOException.class, e.getCause().getClass());
        }

        // hooks set: the callable goes to the hook, which decides; the scheduler hook replaces
        List<String> order = new ArrayList<>();
        hook("callableHook", (Function<Callable<Scheduler>, Scheduler>) c -> {
            order.add("hook");
            Scheduler made = c.call();
            order.add("called");
            // The hook maps io to single and anything else to null, which lets the later
            // computation call show that a null from the hook is refused too.
            return made == io ? single : null;
        });
        hook("schedulerHook", (Function<Scheduler, Scheduler>) s -> single);
        assertSame(single, SchedulerPlugins.initScheduler(() -> {
            order.add("default");
            return io;
        }));
        // The recorded order shows that the hook runs first and calls the default callable itself,
        // rather than receiving an already built scheduler.
        assertEquals(List.of("hook", "default", "called"), order);
        expectNpe(() -> SchedulerPlugins.initScheduler(Schedulers::computation), "Scheduler Callable returned null");
        assertSame(single, SchedulerPlugins.applySchedulerHook(io));
    }

    private static void hook(String field, Object value) throws Exception {
        java.lang.reflect.Field f = SchedulerPlugins.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void expectNpe(Runnable call, String message) {
        try {
            call.run();
            fail();
        } catch (NullPointerException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
