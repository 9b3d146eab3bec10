package com.kika.modulesystem.workman;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Where a piece of work runs. */
public final class WorkMode {
    private static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "workman-io");
        thread.setDaemon(true);
        return thread;
    });
    private static final WorkMode IO = new WorkMode(IO_EXECUTOR);

    private final Executor executor;

    private WorkMode(Executor executor) {
        this.executor = executor;
    }

    /** On a worker thread for disk and network work. */
    public static WorkMode IO() {
        return IO;
    }

    void execute(Runnable work) {
        executor.execute(work);
    }
}
