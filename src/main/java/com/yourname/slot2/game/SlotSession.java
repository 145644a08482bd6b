package com.yourname.slot2.game;

import com.yourname.slot2.Slot2Plugin;
import com.yourname.slot2.manager.SlotManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * 1回分の賭けとその3本のリール。
 */
public class SlotSession {

    // 中段の3マス。停止ボタン (21〜23) の真上に並ぶ。
    public static final int[] REEL_SLOTS = {12, 13, 14};

    private final UUID playerUUID;
    private final long betAmount;
    private final SlotManager slotManager;
    private final Slot2Plugin plugin;
    private final List<Reel> reels = new ArrayList<>();
    private boolean finished;

    public SlotSession(Player player, long betAmount, SlotManager slotManager, Slot2Plugin plugin, boolean kakuhen) {
        this.playerUUID = player.getUniqueId();
        this.betAmount = betAmount;
        this.slotManager = slotManager;
        this.plugin = plugin;
        for (int slot : REEL_SLOTS) {
            reels.add(new Reel(this, slot, kakuhen));
        }
    }

    /** True from the start of the reels until the result is settled, so slot 25 can't spin them again. */
    public boolean isSpinning() {
        return !finished && reels.stream().anyMatch(Reel::isStarted);
    }

    /** Once all three reels have stopped, the result is settled on the next tick, after the stop message. */
    void onReelStopped() {
        if (reels.stream().allMatch(Reel::isStopped)) {
            Bukkit.getScheduler().runTask(plugin, () -> slotManager.handleSessionEnd(this));
        }
    }

    public long getBetAmount() {
        return betAmount;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public List<Reel> getReels() {
        return reels;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
