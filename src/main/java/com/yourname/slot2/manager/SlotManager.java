/*
 * Runs a three-reel slot machine on top of an emerald account balance, taking bets and paying
 * winnings through AccountRepository and refreshing any emerald book the player holds. The flow
 * is: openBettingGUI rejects negative balances and shows the bet menu, a bet click deducts the
 * stake and opens the slot GUI with a new SlotSession, the start button spins the reels, and the
 * stop buttons halt them left to right. handleSessionEnd then credits the payout and may grant
 * kakuhen turns, and a finished session can be re-bet at the same stake. Both maps are keyed by
 * player UUID, and inventory titles decide which handler a click or close event reaches.
 */
package com.yourname.slot2.manager;

import com.yourname.emerald_bank.AccountRepository;
import com.yourname.emerald_bank.BookItemManager;
import com.yourname.slot2.Slot2Plugin;
import com.yourname.slot2.game.Reel;
import com.yourname.slot2.game.SlotSession;
import com.yourname.slot2.game.SymbolConfig;
import com.yourname.slot2.gui.BettingGUI;
import com.yourname.slot2.gui.SlotGUI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * スロット全体の管理を行う中心クラス。
 * 残高がマイナス（借金）の場合はスロットを利用できない。
 */
public class SlotManager implements Listener {

    private final Slot2Plugin plugin;
    private final AccountRepository accountRepository;
    private final BookItemManager bookItemManager;

    /**
     * Holds one live session per player; a later put for the same UUID replaces the earlier
     * session, so only the newest one receives clicks.
     */
    private final HashMap<UUID, SlotSession> runningSessions = new HashMap<>();
    // 確変残り回数の管理 (UUID -> 残り回数)
    private final Map<UUID, Integer> kakuhenTurns = new HashMap<>();

    public SlotManager(Slot2Plugin plugin, AccountRepository accountRepository, BookItemManager bookItemManager) {
        this.plugin = plugin;
        this.accountRepository = accountRepository;
        this.bookItemManager = bookItemManager;
    }

    public void openBettingGUI(Player player) {
        long currentBalance = accountRepository.getBalance(player.getUniqueId());
        // Only a negative balance is refused here; a zero balance still opens the menu, and
        // affordability is checked per bet in handleBettingSelection.
        if (currentBalance < 0) {
            player.sendMessage(ChatColor.RED + "借金 (" + String.format("%,d", currentBalance) + " E)" + ChatColor.RED + "があるため、スロットは利用できません。");
            return;
        }
        BettingGUI betGui = new BettingGUI(this);
        betGui.open(player);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Routing depends only on the view title, so both GUI titles must stay distinct from any
        // other inventory title; the cast to Player assumes only players click.
        if (event.getClickedInventory() == null || event.getView().getTitle() == null) return;
        String title = event.getView().getTitle();
        Player player = (Player) event.getWhoClicked();
        if (title.equals(BettingGUI.GUI_TITLE)) {
            // Cancelling stops the bet items from being taken out of the menu.
            event.setCancelled(true);
            handleBettingSelectionClick(player, event.getCurrentItem());
            return;
        }
        if (title.equals(SlotGUI.GUI_TITLE)) {
            handleSlotGUIClick(event);
        }
    }

    private void handleBettingSelectionClick(Player player, ItemStack clickedItem) {
        if (clickedItem == null || clickedItem.getType().isAir()) return;
        Long betAmount = BettingGUI.getBetAmountFromItem(clickedItem);
        // Items that carry no bet amount, or a non-positive one, are ignored without a message.
        if (betAmount != null && betAmount > 0) {
            handleBettingSelection(player, betAmount);
        }
    }

    public void handleBettingSelection(Player player, long betAmount) {
        long currentBalance = accountRepository.getBalance(player.getUniqueId());
        // The whole stake must be covered: with a balance of 500 and a bet of 1,000, the inventory
        // closes and nothing changes.
        if (currentBalance < betAmount) {
            player.sendMessage(ChatColor.RED + "残高 (" + String.format("%,d", currentBalance) + " E)" + ChatColor.RED + "が不足しています。");
            player.closeInventory();
            return;
        }

        long newBalance = currentBalance - betAmount;
        accountRepository.setBalance(player.getUniqueId(), newBalance);
        // The stake is taken before the session exists, so the first spin started from the slot
        // GUI costs nothing more.
        updateHeldBookLore(player, newBalance);

        // 確変チェック
        boolean isKakuhen = consumeKakuhenTurn(player);
        // The turn is consumed before the message, so it shows what is left afterwards: 3 stored
        // turns gives a kakuhen spin and "残り 2".
        if (isKakuhen) {
            player.sendMessage(ChatColor.GOLD + "★ 確変モード発動中! (残り " + getKakuhenTurns(player) + " 回) ★");
        }

        player.sendMessage(ChatColor.YELLOW + String.format("%,d", betAmount) + " E" + ChatColor.AQUA + " を賭けて、スロットを開始します!");

        SlotSession session = new SlotSession(player, betAmount, this, plugin, isKakuhen);
        runningSessions.put(player.getUniqueId(), session);

        SlotGUI slotGUI = new SlotGUI(session);
        player.openInventory(slotGUI.getInventory());
    }

    private void handleSlotGUIClick(InventoryClickEvent event) {
        // Every click in the slot GUI is cancelled, including clicks that hit no button, so items
        // can never be moved in or out.
        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();
        SlotSession session = runningSessions.get(player.getUniqueId());
        if (session == null) return;

        int slot = event.getRawSlot();
        Inventory inventory = event.getInventory();

        // --- 開始／再抽選ボタン ---
        if (slot == SlotGUI.START_SLOT && !session.isSpinning()) {
            // A finished session is never spun again; a re-bet charges the same stake and builds a
            // new SlotSession that replaces the old entry in runningSessions.
            if (session.isFinished()) {
                // 残高チェック
                long currentBalance = accountRepository.getBalance(player.getUniqueId());
                if (currentBalance < session.getBetAmount()) {
                    player.sendMessage(ChatColor.RED + "資金不足で再抽選できません。");
                    return;
                }
                long newBalance = currentBalance - session.getBetAmount();
                accountRepository.setBalance(player.getUniqueId(), newBalance);
                updateHeldBookLore(player, newBalance);

                // 確変チェック
                boolean isKakuhen = consumeKakuhenTurn(player);
                if (isKakuhen) {
                    player.sendMessage(ChatColor.GOLD + "★ 確変モード中! (残り " + getKakuhenTurns(player) + " 回) ★");
                }

                player.sendMessage(ChatColor.GREEN + "再抽選を開始します...");

                SlotSession newSession = new SlotSession(player, session.getBetAmount(), this, plugin, isKakuhen);
                runningSessions.put(player.getUniqueId(), newSession);
                startSlotSpin(player, newSession, inventory);
            } else {
                // An unfinished, non-spinning session is the one just paid for in
                // handleBettingSelection, so it starts without a charge.
                startSlotSpin(player, session, inventory);
            }
        }
        // --- 停止ボタン処理 ---
        else if (session.isSpinning()) {
            // Reels must be stopped in order: reel 2 reacts only once reel 1 has stopped, and reel
            // 3 only once reel 2 has, so out-of-order clicks do nothing.
            List<Reel> reels = session.getReels();
            if (slot == SlotGUI.STOP_SLOT_1 && !reels.get(0).isStopped()) { reels.get(0).stopSpin(inventory); player.sendMessage(ChatColor.YELLOW + "第1リール 停止要求!"); }
            else if (slot == SlotGUI.STOP_SLOT_2 && !reels.get(1).isStopped() && reels.get(0).isStopped()) { reels.get(1).stopSpin(inventory); player.sendMessage(ChatColor.YELLOW + "第2リール 停止要求!"); }
            else if (slot == SlotGUI.STOP_SLOT_3 && !reels.get(2).isStopped() && reels.get(1).isStopped()) { reels.get(2).stopSpin(inventory); player.sendMessage(ChatColor.YELLOW + "第3リール 停止要求!"); }
        }
    }

    private void startSlotSpin(Player player, SlotSession session, Inventory inventory) {
        // A fresh SlotGUI wrapper is built only to redraw the layout into the inventory the player
        // already has open; no new inventory is shown.
        SlotGUI slotGUI = new SlotGUI(session);
        slotGUI.resetReels(inventory);
        slotGUI.setStopButtonsEnabled(true, inventory);
        for (Reel reel : session.getReels()) {
            reel.startSpin(plugin, inventory);
        }
        player.sendMessage(ChatColor.GREEN + "リール回転開始!止めるボタンを押してください。");
        player.sendMessage(ChatColor.AQUA + "※目押しチャレンジ: 狙った絵柄のタイミングで止めよう!");
    }

    public void handleSessionEnd(SlotSession session) {
        // If the player has gone offline, the session entry is removed and nothing is credited or
        // granted.
        Player player = Bukkit.getPlayer(session.getPlayerUUID());
        if (player == null || !player.isOnline()) {
            runningSessions.remove(session.getPlayerUUID());
            return;
        }

        List<Reel> reels = session.getReels();
        SymbolConfig.Symbol s1 = reels.get(0).getFinalSymbol();
        SymbolConfig.Symbol s2 = reels.get(1).getFinalSymbol();
        SymbolConfig.Symbol s3 = reels.get(2).getFinalSymbol();

        double multiplier = SymbolConfig.calculatePayoutMultiplier(s1, s2, s3);
        // The cast drops any fraction: a bet of 1,001 at x1.5 gives 1501.5, credited as 1,501, and
        // a multiplier of 0 credits nothing.
        long winAmount = (long) (session.getBetAmount() * multiplier);

        long currentBalance = accountRepository.getBalance(session.getPlayerUUID());
        long newBalance = currentBalance + winAmount;
        accountRepository.setBalance(session.getPlayerUUID(), newBalance);
        // The payout is added to a freshly read balance rather than to the value seen at bet time,
        // so other balance changes in between are kept.
        updateHeldBookLore(player, newBalance);

        // The restart button goes into slot 25 only while the player still has the slot GUI open.
        boolean guiOpen = player.getOpenInventory().getTitle().equals(SlotGUI.GUI_TITLE);
        if (guiOpen) player.getOpenInventory().getTopInventory().setItem(SlotGUI.START_SLOT, SlotGUI.createRestartButton(session.getBetAmount()));

        // Any positive multiplier counts as a win; the kakuhen grant inside it checks only the
        // first reel's symbol for DIAMOND.
        if (multiplier > 0) {
            player.sendMessage(ChatColor.GOLD + "★★★ 揃いました! ★★★");
            player.sendMessage(ChatColor.GREEN + String.format("%,d", winAmount) + " E" + ChatColor.AQUA + " を獲得! (x" + multiplier + ")");

            // --- 大当たり（確変突入・継続）演出 ---
            if (s1 == SymbolConfig.Symbol.DIAMOND) {
                // 今回の当たりで確変突入確定
                int turns = SymbolConfig.getDiamondKakuhenTurns();
                // Turns stack with any left over: 2 remaining plus a grant of n leaves n + 2 in
                // the map.
                addKakuhenTurns(player, turns);
                player.sendMessage(ChatColor.LIGHT_PURPLE + "========================================");
                player.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "★☆★ 確変モード突入! ★☆★");
                player.sendMessage(ChatColor.LIGHT_PURPLE + "これより " + turns + "回転 当選確率が大幅アップ!");
                player.sendMessage(ChatColor.LIGHT_PURPLE + "========================================");
                player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1f, 1f);
            }

        } else {
            player.sendMessage(ChatColor.RED + "残念、ハズレです。");
        }

        player.sendMessage(ChatColor.YELLOW + "現在の残高: " + (newBalance < 0 ? ChatColor.RED : ChatColor.GREEN) + String.format("%,d", newBalance) + " E");

        // The stop buttons are turned off only when the slot GUI is still the open view.
        if (guiOpen) new SlotGUI(session).setStopButtonsEnabled(false, player.getOpenInventory().getTopInventory());
        // The session is marked finished only after payout and messages, and it stays in
        // runningSessions so the start button can later trigger a re-bet.
        session.setFinished(true);
    }

    /**
     * Adds to the stored count instead of overwriting it, so back-to-back diamond wins accumulate.
     */
    private void addKakuhenTurns(Player player, int turns) {
        UUID uuid = player.getUniqueId();
        kakuhenTurns.put(uuid, kakuhenTurns.getOrDefault(uuid, 0) + turns);
    }

    private int getKakuhenTurns(Player player) {
        return kakuhenTurns.getOrDefault(player.getUniqueId(), 0);
    }

    /**
     * Takes one turn at most per call, and reports whether that spin runs in kakuhen mode; once a
     * count falls to 0 the entry stays in the map with that value.
     */
    private boolean consumeKakuhenTurn(Player player) {
        UUID uuid = player.getUniqueId();
        int turns = kakuhenTurns.getOrDefault(uuid, 0);
        if (turns > 0) {
            kakuhenTurns.put(uuid, turns - 1);
            return true;
        }
        return false;
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (event.getView().getTitle().equals(SlotGUI.GUI_TITLE)) {
            // Closing the slot GUI drops the session, but kakuhen turns are kept for the next bet.
            // A bet not yet spun is paid back; spinning reels stop where they are and are settled.
            SlotSession session = runningSessions.remove(event.getPlayer().getUniqueId());
            // A finished session needs no refund, because its payout was already credited in
            // handleSessionEnd.
            if (session == null || session.isFinished()) return;
            if (session.isSpinning()) {
                // Only reels still turning are stopped, and the inventory being closed is passed
                // to them.
                for (Reel reel : session.getReels()) if (!reel.isStopped()) reel.stopSpin(event.getInventory());
            } else {
                // The stake is added back to the current balance: a bet of 1,000 against a balance
                // of 4,000 returns it to 5,000.
                long newBalance = accountRepository.getBalance(session.getPlayerUUID()) + session.getBetAmount();
                accountRepository.setBalance(session.getPlayerUUID(), newBalance);
                updateHeldBookLore((Player) event.getPlayer(), newBalance);
            }
        }
    }

    private void updateHeldBookLore(Player player, long newBalance) {
        // With no BookItemManager, balance changes still happen, but no held book is updated.
        if (bookItemManager == null) return;
        ItemStack mainHand = player.getInventory().getItemInMainHand();
        ItemStack offHand = player.getInventory().getItemInOffHand();
        // Main hand and off hand are checked separately, so a book in each hand gets the same new
        // balance.
        if (bookItemManager.isEmeraldBook(mainHand)) bookItemManager.updateBookItem(mainHand, newBalance);
        if (bookItemManager.isEmeraldBook(offHand)) bookItemManager.updateBookItem(offHand, newBalance);
    }
}
