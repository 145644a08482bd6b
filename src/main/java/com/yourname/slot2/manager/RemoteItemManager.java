/*
 * Creates a tagged blaze rod and listens for right-clicks with it, opening the betting menu
 * through the plugin's SlotManager. A rod is recognised by its material plus the presence of a
 * string entry under its own key. Renamed rods therefore still work, while plain blaze rods do
 * not.
 */
package com.yourname.slot2.manager;

import com.yourname.slot2.Slot2Plugin;

import java.util.Collections;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class RemoteItemManager implements Listener {

    private final Slot2Plugin plugin;
    private final NamespacedKey itemKey;
    private static final Material ITEM_MATERIAL = Material.BLAZE_ROD;
    private static final String ITEM_NAME = ChatColor.AQUA + "スロット起動ロッド";
    private static final String LORE = ChatColor.GRAY + "右クリックでスロットの賭け金選択画面を開く";

    public RemoteItemManager(Slot2Plugin plugin) {
        this.plugin = plugin;
        this.itemKey = new NamespacedKey(plugin, "slot2_remote_rod");
    }

    public ItemStack createRemoteRod() {
        ItemStack item = new ItemStack(ITEM_MATERIAL);
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;

        meta.setDisplayName(ITEM_NAME);
        meta.setLore(Collections.singletonList(LORE));
        PersistentDataContainer container = meta.getPersistentDataContainer();
        // Later checks only test that this key is present; the stored text is never compared.
        container.set(itemKey, PersistentDataType.STRING, "remote_slot_activator");
        item.setItemMeta(meta);
        return item;
    }

    private boolean isRemoteRod(ItemStack item) {
        // If any of these checks fails, the item is treated as not a rod, and the later metadata
        // lookup is skipped.
        if (item == null || !item.hasItemMeta() || item.getType() != ITEM_MATERIAL) return false;
        ItemMeta meta = item.getItemMeta();
        PersistentDataContainer container = Objects.requireNonNull(meta).getPersistentDataContainer();
        return container.has(itemKey, PersistentDataType.STRING);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (!event.getAction().isRightClick()) return;
        ItemStack item = event.getItem();
        if (isRemoteRod(item)) {
            // Cancelling stops the held item's normal right-click use before the betting menu
            // opens.
            event.setCancelled(true);
            plugin.getSlotManager().openBettingGUI(event.getPlayer());
        }
    }
}
