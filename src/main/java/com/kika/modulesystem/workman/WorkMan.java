package com.kika.modulesystem.workman;

import java.util.function.Consumer;

/** Hands a value to a piece of work that runs in a given {@link WorkMode}. */
public final class WorkMan {
    private static final WorkMan INSTANCE = new WorkMan();

    private WorkMan() {
    }

    public static WorkMan getInstance() {
        return INSTANCE;
    }

    public <T> Work<T> obtain(T value) {
        return new Work<>(value);
    }

    /** A value waiting for the work that takes it. */
    public static final class Work<T> {
        private final T value;

        Work(T value) {
            this.value = value;
        }

        public void submit(WorkMode mode, Consumer<T> work) {
            mode.execute(() -> work.accept(value));
        }
    }
}
