/*
 * Spins one reel of the slot GUI: startSpin shows the current symbol and schedules a repeating
 * task that advances the index through Symbol.values() and redraws the slot, and stopSpin cancels
 * that task, keeps the symbol then shown as the result and tells the session, which settles once
 * all its reels have stopped. stopSpin needs startSpin to have run first, as it cancels the task
 * started there.
 */
package com.yourname.slot2.game;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * スロットGUIの1マスで回る1本のリール。
 */
public class Reel {

    private static final SymbolConfig.Symbol[] SYMBOLS = SymbolConfig.Symbol.values();

    private final SlotSession session;
    private final int slot;
    private final boolean kakuhen;
    private int index = ThreadLocalRandom.current().nextInt(SYMBOLS.length);
    private BukkitTask task;
    private SymbolConfig.Symbol finalSymbol;

    public Reel(SlotSession session, int slot, boolean kakuhen) {
        this.session = session;
        this.slot = slot;
        this.kakuhen = kakuhen;
    }

    /** Shows the symbol at the random start at once, then steps through the symbols in order. */
    public void startSpin(Plugin plugin, Inventory inventory) {
        inventory.setItem(slot, SYMBOLS[index].createItem());
        // 通常は2ティックごと、確変中は4ティックごとに絵柄が進む (遅いほど目押ししやすい)
        long period = kakuhen ? 4 : 2;
        task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            // With five symbols the index wraps, e.g. 4 (COAL) goes back to 0 (DIAMOND).
            index = (index + 1) % SYMBOLS.length;
            inventory.setItem(slot, SYMBOLS[index].createItem());
        }, period, period);
    }

    /** Stops on the symbol shown at this moment. */
    public void stopSpin(Inventory inventory) {
        task.cancel();
        finalSymbol = SYMBOLS[index];
        inventory.setItem(slot, finalSymbol.createItem());
        session.onReelStopped();
    }

    /**
     * Stays true after the reel stops, as the task is never cleared.
     */
    boolean isStarted() {
        return task != null;
    }

    public boolean isStopped() {
        return finalSymbol != null;
    }

    public SymbolConfig.Symbol getFinalSymbol() {
        return finalSymbol;
    }
}
