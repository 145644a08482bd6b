// Stand-in for the Paper API's BukkitTask: a task the stand-in scheduler runs as server ticks pass.
package org.bukkit.scheduler;

public class BukkitTask {

    private final Runnable task;
    private final long period;
    private long nextTick;
    private boolean cancelled;

    /** A period of -1 runs the task once. */
    public BukkitTask(Runnable task, long firstTick, long period) {
        this.task = task;
        this.nextTick = firstTick;
        this.period = period;
    }

    /** Runs the task if it is due at this tick. */
    public void tick(long tick) {
        if (cancelled || tick != nextTick) return;
        if (period > 0) nextTick += period;
        else cancelled = true;
        task.run();
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
