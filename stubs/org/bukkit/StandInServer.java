// Stand-in for the Paper server, not the real one: only its part that the plug-in meets. It reads
// plugin.yml, serves the Emerald Bank stand-ins, enables the plug-in, calls @EventHandler methods,
// runs scheduled tasks as ticks pass and puts one player, Steve, online. main() is his console.
package org.bukkit;

import com.yourname.emerald_bank.AccountRepository;
import com.yourname.emerald_bank.BookItemManager;

import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler {

    public final Player steve = new Player(UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)));
    private final Properties pluginYml = new Properties();
    private final Set<String> commands = new HashSet<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<UUID, Player> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<BukkitTask> tasks = new ArrayList<>();
    private JavaPlugin plugin;
    private long currentTick;

    /** Loads and enables the plug-in that plugin.yml names, then lets Steve join. */
    public static StandInServer start() throws Exception {
        StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        server.services.put(AccountRepository.class, new AccountRepository());
        server.services.put(BookItemManager.class, new BookItemManager());
        try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
            String yml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // As properties, "key: value" lines give the name and main.
            server.pluginYml.load(new StringReader(yml));
            // The commands are the keys two spaces in, under "commands:".
            yml.lines().filter(l -> l.matches("  \\S+:")).forEach(l -> server.commands.add(l.trim().replace(":", "")));
        }
        String main = server.pluginYml.getProperty("main");
        server.plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        server.plugin.init(server.pluginYml.getProperty("name"));
        server.plugin.onEnable();
        server.players.put(server.steve.getUniqueId(), server.steve);
        return server;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start();
        System.out.println("Steve joined. Type a line, or quit.");
        Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
        for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("quit"); ) {
            server.console(line);
        }
    }

    /** Runs one console line as Steve. */
    public void console(String line) {
        String[] words = line.split("\\s+");
        PlayerInventory hands = steve.getInventory();
        switch (words[0]) {
            case "balance" -> load(AccountRepository.class).setBalance(steve.getUniqueId(), Long.parseLong(words[1]));
            case "book" -> hands.setItemInOffHand(new ItemStack(Material.BOOK));
            case "right", "left" -> callEvent(new PlayerInteractEvent(steve,
                    words[0].equals("right") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR, hands.getItemInMainHand()));
            case "click" -> callEvent(new InventoryClickEvent(steve.getOpenInventory(), Integer.parseInt(words[1])));
            case "close" -> steve.closeInventory();
            case "tick" -> tick(Integer.parseInt(words[1]));
            case "show" -> {
                Inventory top = steve.getOpenInventory().getTopInventory();
                System.out.println(steve.getOpenInventory().getTitle().replaceAll("§.", ""));
                for (int slot = 0; slot < top.getSize(); slot++) {
                    if (top.getItem(slot) != null) System.out.println(slot + ": " + describe(top.getItem(slot)));
                }
                System.out.println("main hand: " + describe(hands.getItemInMainHand()));
                System.out.println("off hand: " + describe(hands.getItemInOffHand()));
            }
            default -> {
                if (line.startsWith("/")) dispatch(steve, line.substring(1));
                else System.out.println("unknown line: " + line);
            }
        }
    }

    private static String describe(ItemStack item) {
        if (item == null) return "-";
        ItemMeta meta = item.getItemMeta();
        String text = item.getType() + " " + Objects.toString(meta.getDisplayName(), "");
        return (meta.getLore() == null ? text : text + " " + meta.getLore()).replaceAll("§.", "");
    }

    /** Runs a command line, slash left off; only the commands in plugin.yml reach the plug-in. */
    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split("\\s+");
        if (!commands.contains(words[0])) {
            sender.sendMessage("Unknown command.");
            return;
        }
        plugin.onCommand(sender, new Command() { }, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (BukkitTask task : new ArrayList<>(tasks)) task.tick(currentTick);
            tasks.removeIf(BukkitTask::isCancelled);
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored; Bukkit records each listener with its plugin.
        listeners.add(listener);
    }

    /** Calls each registered listener's @EventHandler methods that take this event's type. */
    @Override
    public void callEvent(Event event) {
        // Every matching handler runs in registration and reflection order; Bukkit orders handlers
        // by EventPriority and skips ignoreCancelled ones for a cancelled event.
        for (Listener listener : listeners) {
            // Only public methods are found here, while Bukkit also registers non-public
            // @EventHandler methods.
            for (Method method : listener.getClass().getMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    // A handler's exception stops the call here; Bukkit logs it and goes on to the
                    // other handlers.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public <T> T load(Class<T> service) {
        return service.cast(services.get(service));
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 1, -1);
    }

    /** A delay below one tick runs first on the next tick, as the server does. */
    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }
}
