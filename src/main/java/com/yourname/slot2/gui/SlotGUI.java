/*
 * Lays out a 27-slot slot-machine screen for one SlotSession. A glass border fills the top and
 * bottom rows and both ends of the middle row, with reel placeholders at the session's reel
 * positions, three stop buttons and a start button. Static factories build the start and restart
 * buttons from a bet amount. setStopButtonsEnabled and resetReels write into whatever inventory is
 * passed, so the caller chooses which inventory to update.
 */
package com.yourname.slot2.gui;

import com.yourname.slot2.game.SlotSession;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SlotGUI {

    public static final String GUI_TITLE = ChatColor.DARK_AQUA + "§l【 Slot2 】" + ChatColor.RESET + ChatColor.DARK_GRAY + " スロットゲーム";
    private final Inventory inventory;
    private final SlotSession session;

    // 停止ボタンのスロット位置
    public static final int STOP_SLOT_1 = 21;
    public static final int STOP_SLOT_2 = 22;
    public static final int STOP_SLOT_3 = 23;
    public static final int START_SLOT = 25;

    public SlotGUI(SlotSession session) {
        this.session = session;
        this.inventory = Bukkit.createInventory(null, 27, GUI_TITLE);
        setupLayout();
    }

    private void setupLayout() {
        // Indices 9 and 17 are the ends of the middle row, so 10 to 16 stay empty here. Every
        // bottom-row position gets a border pane first, and the buttons later overwrite 21, 22, 23
        // and 25.
        ItemStack border = createItem(Material.BLACK_STAINED_GLASS_PANE, (short) 0, " ");
        for (int i = 0; i < 27; i++) {
            if (i < 9 || i > 17 || i == 9 || i == 17) {
                inventory.setItem(i, border);
            }
        }

        // Placed after the border, so any reel position that falls on a border index ends up
        // showing a frame.
        ItemStack reelFrame = createItem(Material.STRUCTURE_VOID, (short) 0, ChatColor.YELLOW + "リール枠");
        for (int slot : SlotSession.REEL_SLOTS) {
            inventory.setItem(slot, reelFrame);
        }

        // Shows the session's bet amount as read once at construction. A later change needs a new
        // button set into START_SLOT.
        inventory.setItem(START_SLOT, createStartButton(session.getBetAmount()));
        setStopButtonsEnabled(false, inventory); // 初期状態では無効
    }

    public void resetReels(Inventory inventory) {
        ItemStack reelFrame = createItem(Material.STRUCTURE_VOID, (short) 0, ChatColor.YELLOW + "リール枠");
        for (int slot : SlotSession.REEL_SLOTS) {
            inventory.setItem(slot, reelFrame);
        }
    }

    public static ItemStack createStartButton(long betAmount) {
        return createItem(Material.EMERALD_BLOCK, (short)0, ChatColor.GREEN + "" + ChatColor.BOLD + "スロットを回す",
                Arrays.asList(
                        ChatColor.GRAY + "賭け金: " + ChatColor.YELLOW + String.format("%,d", betAmount) + " E",
                        ChatColor.WHITE + "クリックで回転開始!"
                ));
    }

    public static ItemStack createRestartButton(long betAmount) {
        return createItem(Material.GOLD_BLOCK, (short)0, ChatColor.YELLOW + "" + ChatColor.BOLD + "再抽選する",
                Arrays.asList(
                        ChatColor.GRAY + "賭け金: " + ChatColor.YELLOW + String.format("%,d", betAmount) + " E",
                        ChatColor.WHITE + "クリックで再抽選 (再度引き落とし)"
                ));
    }

    /**
     * A single item is written to all three stop slots. Enabled shows a lever labelled to stop;
     * disabled shows a redstone block saying it works only while spinning.
     */
    public void setStopButtonsEnabled(boolean enabled, Inventory inventory) {
        Material mat = enabled ? Material.LEVER : Material.REDSTONE_BLOCK;
        ChatColor color = enabled ? ChatColor.AQUA : ChatColor.DARK_RED;
        String name = enabled ? "【止める】" : "回転中に操作可能";

        ItemStack stopButton = createItem(mat, (short)0, color + name);
        inventory.setItem(STOP_SLOT_1, stopButton);
        inventory.setItem(STOP_SLOT_2, stopButton);
        inventory.setItem(STOP_SLOT_3, stopButton);
    }

    /**
     * The name and lore are applied only when the material supplies meta. A null lore leaves the
     * item's lore untouched.
     */
    private static ItemStack createItem(Material material, short data, String name, List<String> lore) {
        ItemStack item = new ItemStack(material, 1, data);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);
            if (lore != null) meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }

    private static ItemStack createItem(Material material, short data, String name) {
        return createItem(material, data, name, null);
    }

    public Inventory getInventory() {
        return inventory;
    }
}
