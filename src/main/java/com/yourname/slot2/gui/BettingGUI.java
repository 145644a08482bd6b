/*
 * Builds one nine-slot chest menu of five emerald buttons, one for each bet amount, and tags each
 * button's persistent data with that amount as a long. The constructor fills the menu once. open
 * shows that same inventory to whichever player is passed in. getBetAmountFromItem reads the tag
 * back from a clicked item.
 */
package com.yourname.slot2.gui;

import com.yourname.slot2.Slot2Plugin;
import com.yourname.slot2.manager.SlotManager;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class BettingGUI {

    private final SlotManager slotManager;
    private final Inventory inventory;
    /**
     * Built from the plugin instance when the class first loads. createBettingItem writes with
     * this key and getBetAmountFromItem reads with it, so both must use the same key or every
     * lookup returns null.
     */
    private static final NamespacedKey BET_KEY = new NamespacedKey(Slot2Plugin.getInstance(), "slot_bet_amount");
    public static final String GUI_TITLE = ChatColor.DARK_GREEN + "§l【 Slot2 】" + ChatColor.RESET + ChatColor.BLACK + " 賭け金選択";
    /**
     * Paired by index with SLOTS, so the two must stay the same length. The five buttons sit in
     * the middle of the single row, at positions 2 to 6.
     */
    private static final List<Long> BET_AMOUNTS = Arrays.asList(1L, 5L, 10L, 20L, 50L);
    private static final int[] SLOTS = {2, 3, 4, 5, 6};

    public BettingGUI(SlotManager slotManager) {
        this.slotManager = slotManager;
        this.inventory = Bukkit.createInventory(null, 9, GUI_TITLE);
        setupItems();
    }

    private void setupItems() {
        for (int i = 0; i < BET_AMOUNTS.size(); i++) {
            long amount = BET_AMOUNTS.get(i);
            int slot = SLOTS[i];
            ItemStack item = createBettingItem(amount);
            inventory.setItem(slot, item);
        }
    }

    private ItemStack createBettingItem(long amount) {
        // The stack size shows the amount but is capped at 64, the largest stack. For example, 50
        // gives a stack of 50 emeralds, while 100 would still show 64.
        ItemStack item = new ItemStack(Material.EMERALD, (int) Math.min(amount, 64));
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;

        meta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "賭け金: " + String.format("%,d", amount) + " E");
        meta.setLore(Arrays.asList(
                ChatColor.GRAY + "クリックして " + String.format("%,d", amount) + " E を賭けます",
                ChatColor.YELLOW + "(残高から即時引き落とされます)"
        ));
        PersistentDataContainer container = meta.getPersistentDataContainer();
        container.set(BET_KEY, PersistentDataType.LONG, amount);
        item.setItemMeta(meta);
        return item;
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }

    /**
     * Returns null for a null item, an item without meta, or an item that lacks the bet tag, so
     * callers must treat null as "not a bet button".
     */
    public static Long getBetAmountFromItem(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return null;
        ItemMeta meta = item.getItemMeta();
        PersistentDataContainer container = Objects.requireNonNull(meta).getPersistentDataContainer();
        return container.get(BET_KEY, PersistentDataType.LONG);
    }
}
