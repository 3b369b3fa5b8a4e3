// Stand-in for a Bukkit server (none can be had here): it loads the plug-in that plugin.yml names,
// routes its commands, fires its events and runs its scheduled tasks, driven by console lines read
// from standard input. It takes its server folder as the first argument.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	private final PluginDescriptionFile description = new PluginDescriptionFile(StandInServer.class.getResourceAsStream("/plugin.yml"));
	private final JavaPlugin plugin;
	private final Map<String, StandInPlayer> players = new HashMap<String, StandInPlayer>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	// scheduled tasks by the tick they fall due on
	private final Map<Long, List<Runnable>> tasks = new HashMap<Long, List<Runnable>>();
	private long ticks;
	private int taskIds;

	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	private final World world = new World() {
		public void dropItem(Location location, ItemStack item) {
			// Prints the drop instead of placing anything in a world; Bukkit's World.dropItem
			// spawns an item entity and returns it.
			System.out.println("dropped " + item.getTypeId() + " at " + location);
		}
	};

	public static void main(String[] args) throws Exception {
		new StandInServer(new File(args[0])).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public StandInServer(File folder) throws Exception {
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		enablePlugin(plugin);
	}

	public void run(BufferedReader in) throws Exception {
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			if (line.trim().isEmpty()) continue;
			try {
				handle(line.trim().split(" +"));
			} catch (IllegalArgumentException e) {
				System.out.println(e.getMessage());
			}
		}
		disablePlugin(plugin);
	}

	private void handle(String[] words) {
		String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
		switch (words[0]) {
		case "join":
			Set<String> permissions = new HashSet<String>(Arrays.asList(rest));
			for (Map.Entry<String, Map<String, Object>> permission : description.getPermissions().entrySet())
				if (Boolean.TRUE.equals(permission.getValue().get("default"))) permissions.add(permission.getKey());
			players.put(words[1], new StandInPlayer(words[1], permissions));
			System.out.println(words[1] + " joined");
			break;
		case "chat":
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player(words[1]));
			fire(event);
			if (!event.isCancelled()) command(event.getPlayer(), words[2].substring(1), Arrays.copyOfRange(rest, 1, rest.length));
			break;
		case "move":
			fire(new PlayerMoveEvent(player(words[1])));
			break;
		case "interact":
			fire(new PlayerInteractEvent(player(words[1])));
			break;
		case "teleport":
			fire(new PlayerTeleportEvent(player(words[1])));
			break;
		case "damage":
			fire(new EntityDamageByEntityEvent(entity(words[1]), entity(words[2])));
			break;
		case "kick":
			player(words[1]).kickPlayer(String.join(" ", rest));
			break;
		case "quit":
			quit(player(words[1]));
			System.out.println(words[1] + " left");
			break;
		case "tick":
			for (long end = ticks + Long.parseLong(words[1]); ticks < end;) {
				List<Runnable> due = tasks.remove(++ticks);
				if (due != null) for (Runnable task : due) task.run();
			}
			break;
		default:
			command(console, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private StandInPlayer player(String name) {
		StandInPlayer player = players.get(name);
		if (player == null) throw new IllegalArgumentException("No player named " + name);
		return player;
	}

	private Entity entity(String name) {
		return name.equals("mob") ? new Entity() {} : player(name);
	}

	private void command(CommandSender sender, String label, String[] args) {
		if (description.getCommands().containsKey(label)) plugin.onCommand(sender, new Command(label), label, args);
		else System.out.println("Unknown command: " + label);
	}

	private void quit(Player player) {
		fire(new PlayerQuitEvent(player));
		players.remove(player.getName());
	}

	// an event goes to the @EventHandler methods whose parameter is exactly its class
	private void fire(Object event) {
		try {
			for (Listener listener : listeners)
				for (Method method : listener.getClass().getMethods())
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) method.invoke(listener, event);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public void disablePlugin(Plugin plugin) {
		plugin.onDisable();
		listeners.clear();
		tasks.clear();
	}

	public void enablePlugin(Plugin plugin) {
		plugin.onEnable();
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		Long due = ticks + Math.max(delay, 1);
		if (!tasks.containsKey(due)) tasks.put(due, new ArrayList<Runnable>());
		tasks.get(due).add(task);
		return ++taskIds;
	}

	private class StandInPlayer implements Player {
		private final String name;
		private final Set<String> permissions;
		private final PlayerInventory inventory = new PlayerInventory();
		private final Location location = new Location(0, 64, 0);

		StandInPlayer(String name, Set<String> permissions) {
			this.name = name;
			this.permissions = permissions;
			// iron armor
			inventory.setHelmet(new ItemStack(306));
			inventory.setChestplate(new ItemStack(307));
			inventory.setLeggings(new ItemStack(308));
			inventory.setBoots(new ItemStack(309));
		}

		public String getName() {
			return name;
		}

		// a player who joins again equals the one who left, as players with the same name do in Bukkit
		public boolean equals(Object other) {
			return other instanceof Player && ((Player) other).getName().equals(name);
		}

		public int hashCode() {
			return name.hashCode();
		}

		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			return permissions.contains(permission);
		}

		public void kickPlayer(String reason) {
			// This kick event carries no reason and cannot be cancelled, unlike Bukkit's
			// PlayerKickEvent; the quit always follows.
			fire(new PlayerKickEvent(this));
			quit(this);
			System.out.println(name + " was kicked: " + reason);
		}

		public PlayerInventory getInventory() {
			return inventory;
		}

		public World getWorld() {
			return world;
		}

		public Location getLocation() {
			return location;
		}
	}
}
