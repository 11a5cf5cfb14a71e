/*
 * Two optional hooks let a caller swap or build RxJava Schedulers; when a hook is null the default
 * is used unchanged. Both entry points reject null input, and any exception thrown by a hook or a
 * Callable is rethrown through Exceptions.propagate as an unchecked exception.
 */
package app.scheduler;

import io.reactivex.functions.Function;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;

public final class SchedulerPlugins {
    // Optional hook that may replace a scheduler handed to applySchedulerHook
    private static volatile Function<Scheduler, Scheduler> schedulerHook;
    // Optional hook that builds the scheduler in initScheduler
    private static volatile Function<Callable<Scheduler>, Scheduler> callableHook;

    /**
     * Exceptions.propagate rethrows RuntimeExceptions and Errors as they are and wraps checked
     * exceptions in a RuntimeException, so callers need no throws clause.
     */
    static <T, R> R applyFunction(Function<T, R> handler, T value) {
        try {
            return handler.apply(value);
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * A hook that returns null is reported as a NullPointerException, so callers never get a null
     * Scheduler.
     */
    static Scheduler applyCallableHook(Function<Callable<Scheduler>, Scheduler> handler,
                                       Callable<Scheduler> scheduler) {
        Scheduler result = applyFunction(handler, scheduler);
        if (result == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return result;
    }

    static Scheduler callRequireNonNull(Callable<Scheduler> s) {
        try {
            Scheduler scheduler = s.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * The volatile hook is read once into a local, so the null check and the call use the same
     * value even if the hook changes at the same moment.
     */
    public static Scheduler initScheduler(Callable<Scheduler> defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Callable<Scheduler>, Scheduler> f = callableHook;
        if (f == null) {
            return callRequireNonNull(defaultScheduler);
        }
        return applyCallableHook(f, defaultScheduler);
    }

    /**
     * With no hook set, the same scheduler instance is returned unchanged.
     */
    public static Scheduler applySchedulerHook(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Scheduler, Scheduler> f = schedulerHook;
        if (f == null) {
            return scheduler;
        }
        return applyFunction(f, scheduler);
    }
}
