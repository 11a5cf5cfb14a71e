package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The background schedulers the app subscribes on. */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return Schedulers.io();
    }

    public static Scheduler subscribeScheduler() {
        return Schedulers.io();
    }

    /** A worker thread: FileUtil copies the downloaded image on it. */
    public static Scheduler observeScheduler() {
        return Schedulers.newThread();
    }
}
