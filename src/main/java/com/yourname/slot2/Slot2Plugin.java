/*
 * Enables the slot plug-in: it looks up the Emerald Bank account and bank-book services, builds
 * the slot manager from them and the rod manager from the plug-in, and registers both as event
 * listeners, which then handle the rod, the GUIs and the bets. The /slot2 command hands a player
 * the rod that the rod manager makes. The static instance lets other code reach the running
 * plug-in.
 */
package com.yourname.slot2;

import com.yourname.emerald_bank.AccountRepository;
import com.yourname.emerald_bank.BookItemManager;
import com.yourname.slot2.manager.RemoteItemManager;
import com.yourname.slot2.manager.SlotManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Slot2Plugin extends JavaPlugin {

    /**
     * Set in onEnable, so getInstance gives null before the plug-in is enabled.
     */
    private static Slot2Plugin instance;
    private SlotManager slotManager;
    private RemoteItemManager remoteItemManager;

    public static Slot2Plugin getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // BettingGUI builds its key from getInstance() while loading, so this comes first.
        instance = this;
        // Emerald Bank が登録したサービスを使う。通帳管理が無い場合は null のまま渡す。
        AccountRepository accountRepository = getServer().getServicesManager().load(AccountRepository.class);
        BookItemManager bookItemManager = getServer().getServicesManager().load(BookItemManager.class);
        slotManager = new SlotManager(this, accountRepository, bookItemManager);
        remoteItemManager = new RemoteItemManager(this);
        getServer().getPluginManager().registerEvents(slotManager, this);
        getServer().getPluginManager().registerEvents(remoteItemManager, this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // /slot2: スロット起動ロッドを渡す
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "このコマンドはプレイヤーのみ実行できます。");
            // Returning true even when refusing keeps the server from showing the command's usage
            // text.
            return true;
        }
        Player player = (Player) sender;
        player.getInventory().addItem(remoteItemManager.createRemoteRod());
        player.sendMessage(ChatColor.AQUA + "スロット起動ロッドを受け取りました。右クリックで使えます。");
        return true;
    }

    public SlotManager getSlotManager() {
        return slotManager;
    }
}
