// Stand-in for the Paper API's Player: keeps and prints (colour codes removed) what it receives,
// and fires InventoryCloseEvent before another inventory opens or the open one closes.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player implements HumanEntity, CommandSender {

    public final List<String> received = new ArrayList<>();
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory();
    private final InventoryView craftingView = new InventoryView(new Inventory(5, "Crafting"), this);
    private InventoryView openView;

    public Player(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public void sendMessage(String message) {
        receive(message.replaceAll("§.", ""));
    }

    /**
     * Records the sound's name as a line instead of playing it; location, volume and pitch are
     * ignored.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("[sound] " + sound);
    }

    private void receive(String line) {
        received.add(line);
        System.out.println(line);
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(uuid) == this;
    }

    /**
     * A new empty location each call, not the player's position as on Paper.
     */
    public Location getLocation() {
        return new Location();
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        openView = new InventoryView(inventory, this);
        return openView;
    }

    public void closeInventory() {
        if (openView == null) return;
        Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(openView));
        openView = null;
    }

    public InventoryView getOpenInventory() {
        return openView != null ? openView : craftingView;
    }
}
