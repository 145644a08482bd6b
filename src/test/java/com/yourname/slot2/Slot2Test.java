package com.yourname.slot2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.emerald_bank.AccountRepository;
import com.yourname.slot2.game.SymbolConfig;
import com.yourname.slot2.game.SymbolConfig.Symbol;
import com.yourname.slot2.gui.BettingGUI;
import com.yourname.slot2.gui.SlotGUI;

import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.StandInServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

class Slot2Test {

    private StandInServer server;
    private Player steve;

    @BeforeEach
    void start() throws Exception {
        // A new server per test, so balances, listeners, tasks and Steve's items never carry over;
        // start also replaces the server that Bukkit hands out.
        server = StandInServer.start();
        steve = server.steve;
    }

    private void type(String... lines) {
        for (String line : lines) server.console(line);
    }

    private String title() {
        // With nothing open Steve's view is the crafting view titled Crafting, which these tests
        // read as the GUI being closed.
        return steve.getOpenInventory().getTitle();
    }

    private Inventory top() {
        return steve.getOpenInventory().getTopInventory();
    }

    private long balance() {
        return server.load(AccountRepository.class).getBalance(steve.getUniqueId());
    }

    private String lastMessage() {
        // Sounds are recorded here too, as lines starting with [sound].
        return steve.received.get(steve.received.size() - 1);
    }

    @Nested
    class RodAndBets {

        @Test
        void slot2HandsThePlayerTheTaggedRod() {
            type("/slot2");
            ItemStack rod = steve.getInventory().getItemInMainHand();
            assertEquals(Material.BLAZE_ROD, rod.getType());
            // The key must equal the one the plug-in builds, whose namespace is its name
            // lower-cased.
            NamespacedKey tag = new NamespacedKey("slot2", "slot2_remote_rod");
            assertTrue(rod.getItemMeta().getPersistentDataContainer().has(tag, PersistentDataType.STRING));
        }

        @Test
        void rightClickWithTheRodOpensTheFiveBets() {
            // A left click with the rod must leave Steve in the crafting view.
            type("/slot2", "left");
            assertEquals("Crafting", title());
            type("right");
            assertEquals(BettingGUI.GUI_TITLE, title());
            // Each amount is read back through BettingGUI itself, so this checks both the items
            // and how they are decoded.
            assertEquals(List.of(1L, 5L, 10L, 20L, 50L), IntStream.rangeClosed(2, 6)
                    .mapToObj(slot -> BettingGUI.getBetAmountFromItem(top().getItem(slot))).toList());
        }

        @Test
        void aPlainBlazeRodOrADebtOpensNothing() {
            // A blaze rod without the tag must not count as the slot rod.
            steve.getInventory().setItem(0, new ItemStack(Material.BLAZE_ROD));
            type("right");
            assertEquals("Crafting", title());
            steve.getInventory().setItem(0, null);
            // With the tagged rod but a balance of -5 the right click is refused with a debt
            // message.
            type("/slot2", "balance -5", "right");
            assertEquals("Crafting", title());
            assertTrue(lastMessage().startsWith("借金 (-5 E)"));
        }

        @Test
        void clickingABetTakesItRefreshesTheBookAndOpensTheSlot() {
            // Slot 0 is outside the bets in slots 2 to 6, so nothing is taken and the GUI stays
            // open.
            type("balance 30", "book", "/slot2", "right", "click 0");
            assertEquals(BettingGUI.GUI_TITLE, title());
            assertEquals(30, balance());
            // Slot 5 is the 20 E bet: 30 - 20 leaves 10, and the book in the off hand is rewritten
            // to show 10 E.
            type("click 5");
            assertEquals(10, balance());
            assertTrue(steve.getInventory().getItemInOffHand().getItemMeta().getLore().get(0).endsWith("10 E"));
            assertEquals(SlotGUI.GUI_TITLE, title());
        }

        @Test
        void aBetAboveTheBalanceIsRefusedAndTheGuiCloses() {
            // Slot 5 asks 20 E against 19, so nothing is taken and the GUI closes.
            type("balance 19", "/slot2", "right", "click 5");
            assertEquals(19, balance());
            assertEquals("Crafting", title());
            assertEquals("残高 (19 E)が不足しています。", lastMessage());
        }
    }

    @Nested
    class Game {

        /**
         * Bet slots 2 to 6 stand for 1, 5, 10, 20 and 50 E.
         */
        private void bet(long balance, int betSlot) {
            type("balance " + balance, "/slot2", "right", "click " + betSlot);
        }

        // 目押し: the reel's stop button is 9 slots below it
        private void stopAt(int reelSlot, Material material) {
            // At most 4 ticks a step, the farthest of five symbols is 4 steps or 16 ticks away,
            // inside the 20-tick limit.
            for (int tick = 0; top().getItem(reelSlot).getType() != material; tick++) {
                assertTrue(tick < 20, "the reel never showed " + material);
                type("tick 1");
            }
            type("click " + (reelSlot + 9));
        }

        private void stopAll(Material first, Material second, Material third) {
            stopAt(12, first);
            stopAt(13, second);
            stopAt(14, third);
        }

        @Test
        void slot25StartsTheReelsAndTurnsTheStopButtonsToLevers() {
            bet(10, 2);
            type("click 25");
            Material shown = top().getItem(12).getType();
            assertEquals(Material.LEVER, top().getItem(21).getType());
            // At the normal 2-tick period the first step comes on tick 2, so slot 12 shows another
            // symbol.
            type("tick 2");
            assertNotEquals(shown, top().getItem(12).getType());
        }

        private List<String> stopMessages() {
            return steve.received.stream().filter(message -> message.contains("停止要求")).toList();
        }

        @Test
        void stopButtonsStopTheReelsOnlyLeftToRight() {
            bet(10, 2);
            // The second and third stop buttons are ignored, with no message, until the first reel
            // is stopped.
            type("click 25", "click 22", "click 23");
            assertEquals(List.of(), stopMessages());
            type("click 21");
            Material first = top().getItem(12).getType();
            Material second = top().getItem(13).getType();
            // After two ticks the running second reel has moved but the stopped first has not, and
            // the third button still does nothing.
            type("tick 2", "click 23");
            assertEquals(first, top().getItem(12).getType());
            assertNotEquals(second, top().getItem(13).getType());
            type("click 22", "click 23");
            assertEquals(List.of("第1リール 停止要求!", "第2リール 停止要求!", "第3リール 停止要求!"), stopMessages());
        }

        @Test
        void threeOfAKindPaysTheBetTimesTheMultiplierOnTheNextTick() {
            bet(100, 3);
            type("click 25");
            stopAll(Material.COAL, Material.COAL, Material.COAL);
            // The 5 E bet is taken at once; the win comes only when the session settles on the
            // tick after the last reel stops.
            assertEquals(95, balance());
            type("tick 1");
            // 5 E x1.5 = 7.5, credited as 7
            assertEquals(102, balance());
            assertEquals("現在の残高: 102 E", lastMessage());
            assertTrue(steve.received.contains("7 E を獲得! (x1.5)"));
            assertEquals(Material.GOLD_BLOCK, top().getItem(25).getType());
            assertEquals(Material.REDSTONE_BLOCK, top().getItem(21).getType());
        }

        @Test
        void threeDiamondsGiveKakuhenTurnsForLaterBetsAndRestarts() {
            bet(100, 2);
            type("click 25");
            stopAll(Material.DIAMOND, Material.DIAMOND, Material.DIAMOND);
            type("tick 1");
            // A 1 E bet with three diamonds at x10: 100 - 1 + 10 = 109.
            assertEquals(109, balance());
            assertTrue(steve.received.contains("[sound] UI_TOAST_CHALLENGE_COMPLETE"));

            // The re-spin reports 4 turns left of the 5 that diamonds give.
            type("click 25");
            assertTrue(steve.received.contains("★ 確変モード中! (残り 4 回) ★"));
            Material shown = top().getItem(12).getType();
            // In kakuhen the reels step every 4 ticks, so after 2 ticks the symbol is unchanged
            // and after 4 it has moved.
            type("tick 2");
            assertEquals(shown, top().getItem(12).getType());
            type("tick 2");
            assertNotEquals(shown, top().getItem(12).getType());

            // A new bet from the betting GUI also runs in kakuhen, now with 3 turns left.
            type("right", "click 2");
            assertTrue(steve.received.contains("★ 確変モード発動中! (残り 3 回) ★"));
        }

        @Test
        void slot25AfterAResultTakesTheBetAgainOnlyWithTheMoney() {
            bet(5, 3);
            type("click 25");
            stopAll(Material.COAL, Material.COAL, Material.IRON_INGOT);
            type("tick 1");
            assertTrue(steve.received.contains("残念、ハズレです。"));
            // With 0 E left the 5 E bet can't be taken again, so the reels stay stopped.
            type("click 25");
            assertEquals("資金不足で再抽選できません。", lastMessage());
            assertEquals(Material.REDSTONE_BLOCK, top().getItem(21).getType());

            // Topped up to exactly 5 E, slot 25 takes the bet again, leaving 0, and starts the
            // reels.
            type("balance 5", "click 25");
            assertEquals(0, balance());
            assertTrue(steve.received.contains("再抽選を開始します..."));
            assertEquals(Material.LEVER, top().getItem(21).getType());
        }

        @Test
        void closingTheSlotGuiRefundsAnUnspunBetOrSettlesTheSpin() {
            bet(10, 2);
            Inventory gui = top();
            type("close");
            // The unspun 1 E bet is given back on close, so the balance is 10 again.
            assertEquals(10, balance());
            // Reopening the closed GUI: slot 25 now sends nothing and leaves the stop button as it
            // was.
            steve.openInventory(gui);
            int before = steve.received.size();
            type("click 25");
            assertEquals(before, steve.received.size());
            assertEquals(Material.REDSTONE_BLOCK, gui.getItem(21).getType());

            bet(10, 2);
            Inventory spun = top();
            // Closing mid-spin settles the session: a tick later the balance message arrives, and
            // the closed inventory's reels no longer step.
            type("click 25", "close", "tick 1");
            assertEquals("現在の残高: " + balance() + " E", lastMessage());
            Material shown = spun.getItem(12).getType();
            type("tick 2");
            assertEquals(shown, spun.getItem(12).getType());
        }
    }

    @Test
    void onlyThreeOfAKindPays() {
        // A pair pays nothing, whether it comes first or last.
        assertEquals(0, SymbolConfig.calculatePayoutMultiplier(Symbol.DIAMOND, Symbol.DIAMOND, Symbol.EMERALD));
        assertEquals(0, SymbolConfig.calculatePayoutMultiplier(Symbol.EMERALD, Symbol.DIAMOND, Symbol.DIAMOND));
    }
}
