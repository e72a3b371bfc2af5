/*
 * Runs a server restart or stop countdown from the `/re` command and from an automatic restart
 * that `onEnable` triggers through the console. Each countdown branch of `onCommand` turns a
 * config list of warning seconds into tick delays, stored in `warntimes`, and into readable
 * labels, stored in `warnmessage`. It then schedules one broadcast per warning through
 * `printmessages` and the final broadcast, kick and shutdown through `printlastmessages`. The
 * fields `savedsystime` and `savedtime` record how much time was left at a given moment; warnings
 * refresh them and `onPlayerJoin` reads them to tell newcomers the remaining time. A `restart.mcs`
 * file in the data folder is created only on the restart paths and removed on `onEnable` and on
 * the stop paths.
 */
package com.calralix.restartevolution;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
	
	/**
	 * ARG2 holds the minutes argument converted to seconds, and IARG2 holds the same value
	 * truncated to whole seconds.
	 */
	double ARG2=0;
	int IARG2=0;
	/**
	 * Tick delays counted from when the command ran, shared with printlastmessages, which reads
	 * entry 0 as the moment the countdown ends. A warning list longer than 100 entries does not
	 * fit these arrays.
	 */
	Integer[] warntimes = new Integer[100];
	String[] warnmessage = new String[100];
	int wsize,wanzahl = 0;
	/**
	 * savedsystime is a wall-clock anchor in milliseconds, and savedtime is the whole seconds left
	 * at that anchor. Both are set when a countdown starts and again as each warning fires.
	 */
	long savedsystime,savedtime,sysdiff;
	int firsttime;
	/**
	 * Gate for join messages. Only the countdown and "now" branches set it.
	 */
	boolean started =false;
	/**
	 * 1 means restart and 2 means stop. It stays 0 until a command sets it, and onPlayerJoin then
	 * falls back to the stop format.
	 */
	int restartorstop;

	public void onEnable() {
	Bukkit.getPluginManager().registerEvents(this, this);
	System.out.println("[RestartEvolution] enabled.");
	// Removes any marker file from an earlier run, so the file can only exist if a restart is
	// reached during this run.
	this.deletefile();
	this.saveDefaultConfig();
	// Goes through onCommand like a typed command, with the console's permissions. It does nothing
	// unless arenable is true in the config.
	this.getServer().dispatchCommand(
	this.getServer().getConsoleSender(), "re restart ar");
	// dispatchCommand has already returned by this point, so this clears the flag the auto restart
	// just set, and joining players get no countdown message until another /re command sets it.
	started = false;
	}

	public void onDisable() {
		System.out.println("[RestartEvolution] disabled.");
	}

	public boolean onCommand(CommandSender sender, Command cmd,
	String cmdLabel, String[] args) {

	if (cmd.getName().equalsIgnoreCase("re")) {
	if (args.length > 0) {

	// /re restart|stop time <min>
	if (args.length == 3) {
	if (args[0].equalsIgnoreCase("restart")
			&& args[1].equalsIgnoreCase("time")) {
	if (sender.hasPermission("re.restart.time")) {
	try {
	// A non-numeric argument throws NumberFormatException, caught below. For example, "2.5" gives
	// 150 seconds, and "0.01" gives 0.6, which truncates to 0 in IARG2.
	ARG2 = Double.valueOf(args[2]); // STRING TO DOUBLE
	ARG2 = ARG2 * 60;
	IARG2 = (int) ARG2; // DOUBLE TO INTEGER
	restartorstop = 1;
	started = true;
	// Index 0 is written unconditionally, so the list needs at least one entry. The value of entry
	// 0 is ignored here because the total time comes from the argument.
	List<Integer> warnings = getConfig().getIntegerList(
			"warnings");
	wsize = warnings.size();
	Integer[] arrwarnings = warnings
			.toArray(new Integer[warnings.size()]);
	Integer[] ticks = new Integer[warnings.size()]; // CREATE INT ARRAY
												// WITH CONFIG-SIZE
	Double[] seconds = new Double[warnings.size()];
	// Total delay at 20 ticks per second: 150 seconds gives 3000 ticks.
	ticks[0] = IARG2 * 20;
	warntimes[0] = ticks[0];
	for (int x = 1; x < warnings.size(); x++) {
	// warntimes[x] is the tick, counted from now, at which warning x fires: warnings[x] seconds
	// before the end. For 2 minutes with 60 and 30 at indexes 1 and 2, this gives
	// ticks[0] = 2400, ticks[1] = 1200 and ticks[2] = 1800. Entry 0 of the list is only used by
	// the config-timed commands.
	ticks[x] = ticks[0] - (arrwarnings[x] * 20);
	warntimes[x] = ticks[x];
	}

	// seconds[0] is the total time, and seconds[y] works back to warnings[y]. Both are rounded to
	// two decimals before ausgabestring formats them.
	seconds[0] = Math.round((ticks[0] / 20.0) * 100.0)
			/ 100.0;
	for (int y = 1; y < warnings.size(); y++) {
	seconds[y] = Math.round(((ticks[0] - ticks[y]) / 20.0)
			* 100.0)
			/ 100.0;
	}

	for (int z = 0; z < (warnings.size()); z++) {
	warnmessage[z] = ausgabestring(seconds[z]);
	}
	firsttime = (int) Math.floor(seconds[0]);

	// message
	getServer().broadcastMessage(
			this.replaceColors(getConfig().getString("cm"))
					+ warnmessage[0]);
	this.playsound();
	savedsystime = System.currentTimeMillis();
	// ticks[0] / 20 is integer division. savedtime holds whole seconds left and is read by
	// onPlayerJoin.
	savedtime = ticks[0] / 20;
	for (int w = 1; w < wsize; w++) {
	// Only warnings shorter than the total are scheduled. With 2 minutes, a 180-second warning
	// would need tick 2400 - 3600 = -1200, so it is skipped.
	if (seconds[w] < IARG2) {
	printmessages(arrwarnings[w], warnmessage[w], warntimes[w],
	getConfig().getString("cm"));
	}
	}
	// The final phase is timed from warntimes[0], the tick value just computed. Passing true also
	// creates the marker file.
	printlastmessages(
			this.replaceColors(getConfig().getString(
					"rm")),
			this.replaceColors(getConfig().getString(
					"rmc")), true); // restart
	} catch (NumberFormatException ex) {
	String sn = " the entered String isn't a number.";
	sender.sendMessage(ChatColor.WHITE + "["
			+ ChatColor.BLUE + "RestartEvolution"
			+ ChatColor.WHITE + "]" + ChatColor.RED + sn);
	}
	} else {
	String snp = " you dont have permissions to run this command. (re.restart.time)";
	sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.BLUE
			+ "RestartEvolution" + ChatColor.WHITE + "]"
			+ ChatColor.RED + snp);
	}

	} else if (args[0].equalsIgnoreCase("stop")
			&& args[1].equalsIgnoreCase("time")) {
	if (sender.hasPermission("re.stop.time")) {
	// The stop paths remove the marker, so a restart marker left from before does not survive a
	// stop.
	this.deletefile();
	try {
	ARG2 = Double.valueOf(args[2]); // STRING TO DOUBLE
	ARG2 = ARG2 * 60;
	IARG2 = (int) ARG2; // DOUBLE TO INTEGER
	restartorstop = 2;
	started = true;
	List<Integer> warnings = getConfig().getIntegerList(
			"warnings");
	wsize = warnings.size();
	Integer[] arrwarnings = warnings
			.toArray(new Integer[warnings.size()]);
	Integer[] ticks = new Integer[warnings.size()]; // CREATE INT ARRAY
												// WITH CONFIG-SIZE
	Double[] seconds = new Double[warnings.size()];
	ticks[0] = IARG2 * 20;
	warntimes[0] = ticks[0];
	for (int x = 1; x < warnings.size(); x++) {
	ticks[x] = ticks[0] - (arrwarnings[x] * 20);
	warntimes[x] = ticks[x];
	}

	seconds[0] = Math.round((ticks[0] / 20.0) * 100.0)
			/ 100.0;
	for (int y = 1; y < warnings.size(); y++) {
	seconds[y] = Math.round(((ticks[0] - ticks[y]) / 20.0)
			* 100.0)
			/ 100.0;
	}

	for (int z = 0; z < (warnings.size()); z++) {
	warnmessage[z] = ausgabestring(seconds[z]);
	}
	// message
	getServer().broadcastMessage(
			this.replaceColors(getConfig().getString("cms"))
					+ warnmessage[0]);
	this.playsound();
	savedsystime = System.currentTimeMillis();
	savedtime = ticks[0] / 20;
	for (int w = 1; w < wsize; w++) {
	// Same filter as the restart branch: warnings at or above the total are not scheduled.
	if (seconds[w] < IARG2) {
	printmessages(arrwarnings[w], warnmessage[w], warntimes[w],
	getConfig().getString("cms"));
	}
	}
	// Passing false means no marker file is created when the server stops.
	printlastmessages(
			this.replaceColors(getConfig().getString("sm")),
			this.replaceColors(getConfig().getString("smc")),
			false); // only stop
	} catch (NumberFormatException ex) {
	String sn = " the entered String isn't a number.";
	sender.sendMessage(ChatColor.WHITE + "["
			+ ChatColor.BLUE + "RestartEvolution"
			+ ChatColor.WHITE + "]" + ChatColor.RED + sn);
	}
	} else {
	String snp = " you dont have permissions to run this command. (re.stop.time)";
	sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.BLUE
			+ "RestartEvolution" + ChatColor.WHITE + "]"
			+ ChatColor.RED + snp);
	}

	} else {
	String sn = " Unknown command. Type " + ChatColor.BLUE
			+ " /re help" + ChatColor.RED + " for more information.";
	sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.BLUE
			+ "RestartEvolution" + ChatColor.WHITE + "]"
			+ ChatColor.RED + sn);

	}

	}

	// /re restart/stop now
	if (args.length == 2) {

	if (args[0].equalsIgnoreCase("restart")
			&& args[1].equalsIgnoreCase("now")) {
	if (sender.hasPermission("re.restart.now")) {
	restartorstop = 1;
	started = true;
	// The sequence runs as broadcast now, then the marker and kicks after 60 ticks (3 s), then
	// shutdown after 80 ticks. The marker is written before anyone is kicked.
	getServer().broadcastMessage(
			this.replaceColors(getConfig().getString("rm")));
	this.playsound();
	Bukkit.getServer().getScheduler()
			.scheduleSyncDelayedTask(this, new Runnable() {
	@Override
	public void run() {
	createfile();
	for (Player p : Bukkit.getServer()
	.getOnlinePlayers()) {
	p.kickPlayer(replaceColors(getConfig().getString(
	"rmc")));
	}
	}
	}, 60);
	Bukkit.getServer().getScheduler()
			.scheduleSyncDelayedTask(this, new Runnable() {
	@Override
	public void run() {
	Bukkit.getServer().shutdown();
	}
	}, 80);
	} else {
	String snp = " you dont have permissions to run this command. (re.restart.now)";
	sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.BLUE
			+ "RestartEvolution" + ChatColor.WHITE + "]"
			+ ChatColor.RED + snp);
	}

	} else if (args[0].equalsIgnoreCase("stop")
			&& args[1].equalsIgnoreCase("now")) {
	if (sender.hasPermission("re.stop.now")) {
	restartorstop = 2;
	started = true;
	// No marker is created on this path, and any existing marker is removed first.
	this.deletefile();
	getServer().broadcastMessage(
			this.replaceColors(getConfig().getString("sm")));
	this.playsound();
	// Players are kicked with the smc text 20 ticks before the shutdown task runs.
	Bukkit.getServer().getScheduler()
			.scheduleSyncDelayedTask(this, new Runnable() {
	@Override
	public void run() {
	for (Player p : Bukkit.getServer()
	.getOnlinePlayers()) {
	p.kickPlayer(replaceColors(getConfig().getString(
	"smc")));
	}
	}
	}, 60);
	Bukkit.getServer().getScheduler()
			.scheduleSyncDelayedTask(this, new Runnable() {
	@Override
	public void run() {
	Bukkit.getServer().shutdown();
	}
	}, 80);
	} else {
	String snp = " you dont have permissions to run this command. (re.stop.now)";
	sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.BLUE
			+ "RestartEvolution" + ChatColor.WHITE + "]"
			+ ChatColor.RED + snp);
	}

	}

	// /re restart ar

	else if (args[0].equalsIgnoreCase("restart")
			&& args[1].equalsIgnoreCase("ar")) {
	if (sender.hasPermission("re.restart.ar")) {
	if (getConfig().getBoolean("arenable")) {
	restartorstop = 1;
	started = true;
	// Entry 0 of autorestartwarnings is the total in seconds. For example, [3600, 600, 60] gives
	// ticks 72000, 60000 and 70800.
	List<Integer> autorestartwarnings = getConfig()
			.getIntegerList("autorestartwarnings");
	wsize = autorestartwarnings.size();
	Integer[] arrwarnings = autorestartwarnings
			.toArray(new Integer[autorestartwarnings.size()]);
	Integer[] ticks = new Integer[autorestartwarnings.size()]; // CREATE
															// INT ARRAY
															// WITH
															// CONFIG-SIZE
	Double[] seconds = new Double[autorestartwarnings.size()];
	ticks[0] = arrwarnings[0] * 20;
	warntimes[0] = ticks[0];
	for (int x = 1; x < autorestartwarnings.size(); x++) {
	ticks[x] = ticks[0] - (arrwarnings[x] * 20);
	warntimes[x] = ticks[x];
	}
	seconds[0] = Math.round((ticks[0] / 20.0) * 100.0)
			/ 100.0;
	for (int y = 1; y < autorestartwarnings.size(); y++) {
	seconds[y] = Math.round(((ticks[0] - ticks[y]) / 20.0)
			* 100.0)
			/ 100.0;
	}
	for (int z = 0; z < (autorestartwarnings.size()); z++) {

	warnmessage[z] = ausgabestring(seconds[z]);
	}
	// message
	getServer().broadcastMessage(
			this.replaceColors(getConfig().getString("cm"))
					+ warnmessage[0]);
	this.playsound();
	savedsystime = System.currentTimeMillis();
	savedtime = ticks[0] / 20;
	// Unlike the time branches, every entry after index 0 is scheduled, so each one should be
	// below entry 0.
	for (int w = 1; w < wsize; w++) {
	printmessages(arrwarnings[w], warnmessage[w], warntimes[w],
	getConfig().getString("cm"));

	}
	printlastmessages(
			this.replaceColors(getConfig().getString("rm")),
			this.replaceColors(getConfig().getString("rmc")),
			true); // restart
	// If arenable is false, control skips this return and reaches the final return true without
	// sending any message.
	return true;
	}

	} // re.restart.ar

	else {
	String snp = " you dont have permissions to run this command. (re.restart.ar)";
	sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.BLUE
			+ "RestartEvolution" + ChatColor.WHITE + "]"
			+ ChatColor.RED + snp);
	}

	} else if (args[0].equalsIgnoreCase("restart")
			&& args[1].equalsIgnoreCase("time")) {
	String sn = " Not enough arguments. Type " + ChatColor.BLUE
			+ " /re help" + ChatColor.RED + " for more information.";
	sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.BLUE
			+ "RestartEvolution" + ChatColor.WHITE + "]"
			+ ChatColor.RED + sn);
	} else {
	String sn = " Unknown command. Type " + ChatColor.BLUE
			+ " /re help" + ChatColor.RED + " for more information.";
	sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.BLUE
			+ "RestartEvolution" + ChatColor.WHITE + "]"
			+ ChatColor.RED + sn);
	}
	}

	if (args.length == 1) {

	// /re stop
	if (args[0].equalsIgnoreCase("stop")) {
	if (sender.hasPermission("re.stop")) {
	restartorstop = 2;
	started = true;
	this.deletefile();
	List<Integer> warnings = getConfig().getIntegerList(
			"warnings");
	wsize = warnings.size();
	Integer[] arrwarnings = warnings.toArray(new Integer[warnings
			.size()]);
	Integer[] ticks = new Integer[warnings.size()]; // CREATE INT ARRAY
												// WITH CONFIG-SIZE
	Double[] seconds = new Double[warnings.size()];
	// Here the total time is entry 0 of warnings. The stop time branch takes it from the argument
	// instead.
	ticks[0] = arrwarnings[0] * 20;
	warntimes[0] = ticks[0];
	for (int x = 1; x < warnings.size(); x++) {
	ticks[x] = ticks[0] - (arrwarnings[x] * 20);
	warntimes[x] = ticks[x];
	}
	seconds[0] = Math.round((ticks[0] / 20.0) * 100.0) / 100.0;
	for (int y = 1; y < warnings.size(); y++) {
	seconds[y] = Math.round(((ticks[0] - ticks[y]) / 20.0) * 100.0) / 100.0;
	}

	for (int z = 0; z < (warnings.size()); z++) {
	warnmessage[z] = ausgabestring(seconds[z]);
	}
	// message
	getServer().broadcastMessage(
			this.replaceColors(getConfig().getString("cms"))
					+ warnmessage[0]);
	this.playsound();
	savedsystime = System.currentTimeMillis();
	savedtime = ticks[0] / 20;
	// Warnings are scheduled without comparing them to the total.
	for (int w = 1; w < wsize; w++) {
	printmessages(arrwarnings[w], warnmessage[w], warntimes[w],
	getConfig().getString("cms"));

	}
	printlastmessages(
			this.replaceColors(getConfig().getString("sm")),
			this.replaceColors(getConfig().getString("smc")),
			false);
	return true;
	} else {
	String snp = " you dont have permissions to run this command. (re.stop)";
	sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.BLUE
			+ "RestartEvolution" + ChatColor.WHITE + "]"
			+ ChatColor.RED + snp);
	}

	}

	// /re restart

	else if (args[0].equalsIgnoreCase("restart")) {
	if (sender.hasPermission("re.restart")) {
	restartorstop = 1;
	started = true;
	List<Integer> warnings = getConfig().getIntegerList(
			"warnings");
	wsize = warnings.size();
	Integer[] arrwarnings = warnings.toArray(new Integer[warnings
			.size()]);
	Integer[] ticks = new Integer[warnings.size()]; // CREATE INT ARRAY
												// WITH CONFIG-SIZE
	Double[] seconds = new Double[warnings.size()];
	// Same layout as /re stop, but with the cm, rm and rmc texts and the marker file.
	ticks[0] = arrwarnings[0] * 20;
	warntimes[0] = ticks[0];
	for (int x = 1; x < warnings.size(); x++) {
	ticks[x] = ticks[0] - (arrwarnings[x] * 20);
	warntimes[x] = ticks[x];
	}
	seconds[0] = Math.round((ticks[0] / 20.0) * 100.0) / 100.0;
	for (int y = 1; y < warnings.size(); y++) {
	seconds[y] = Math.round(((ticks[0] - ticks[y]) / 20.0) * 100.0) / 100.0;
	}

	for (int z = 0; z < (warnings.size()); z++) {

	warnmessage[z] = ausgabestring(seconds[z]);
	}
	// message
	getServer().broadcastMessage(
			this.replaceColors(getConfig().getString("cm"))
					+ warnmessage[0]);
	this.playsound();
	savedsystime = System.currentTimeMillis();
	savedtime = ticks[0] / 20;
	for (int w = 1; w < wsize; w++) {
	printmessages(arrwarnings[w], warnmessage[w], warntimes[w],
	getConfig().getString("cm"));

	}
	printlastmessages(
			this.replaceColors(getConfig().getString("rm")),
			this.replaceColors(getConfig().getString("rmc")),
			true);
	return true;
	} else {
	String snp = " you dont have permissions to run this command. (re.restart)";
	sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.BLUE
			+ "RestartEvolution" + ChatColor.WHITE + "]"
			+ ChatColor.RED + snp);
	}

	} else if (args[0].equalsIgnoreCase("help")) {

	// help

	sender.sendMessage(ChatColor.GRAY
			+ "-------"
			+ ChatColor.BLUE
			+ "Restart Evolution"
			+ ChatColor.GRAY
			+ " by"
			+ ChatColor.DARK_RED
			+ " exampleauthor "
			+ ChatColor.GRAY
			+ "v" + "4.2" + ChatColor.GRAY + "-------");
	sender.sendMessage(ChatColor.BLUE + "/re " + ChatColor.GREEN
			+ "help" + ChatColor.GRAY + ChatColor.ITALIC
			+ " shows this help.");
	sender.sendMessage(ChatColor.BLUE + "/re " + ChatColor.GREEN
			+ "restart" + ChatColor.GRAY
			+ ChatColor.ITALIC + " restarts the server with the time of the config.");
	sender.sendMessage(ChatColor.BLUE + "/re " + ChatColor.GREEN
			+ "stop" + ChatColor.GRAY
			+ ChatColor.ITALIC + " stops the server with the time of the config.");
	sender.sendMessage(ChatColor.BLUE + "/re " + ChatColor.GREEN
			+ "restart now" + ChatColor.GRAY + ChatColor.ITALIC
			+ " restarts the server now.");
	sender.sendMessage(ChatColor.BLUE + "/re " + ChatColor.GREEN
			+ "stop now" + ChatColor.GRAY + ChatColor.ITALIC
			+ " stops the server now.");
	sender.sendMessage(ChatColor.BLUE + "/re " + ChatColor.GREEN
			+ "restart time" + ChatColor.AQUA + " <min>"
			+ ChatColor.GRAY + ChatColor.ITALIC + " restarts the server with the given time.");
	sender.sendMessage(ChatColor.BLUE + "/re " + ChatColor.GREEN
			+ "stop time" + ChatColor.AQUA + " <min>"
			+ ChatColor.GRAY + ChatColor.ITALIC + " stops the server with the given time.");
	sender.sendMessage(ChatColor.BLUE + "/re " + ChatColor.GREEN
			+ "reload" + ChatColor.GRAY + ChatColor.ITALIC
			+ " reloads the plugin and stops the restarting progress.");

	}

	// /re reload

	else if (args[0].equalsIgnoreCase("reload")) {
	if (sender.hasPermission("re.reload")) {
	// Disabling cancels this plugin's pending scheduler tasks, which ends a running countdown.
	// The config is read again before enabling runs onEnable, whose auto restart reads it.
	getServer().getPluginManager().disablePlugin(this);
	reloadConfig();
	getServer().getPluginManager().enablePlugin(this);

	sender.sendMessage(ChatColor.WHITE + "["
			+ ChatColor.BLUE + "RestartEvolution"
			+ ChatColor.WHITE + "] " + ChatColor.GRAY
			+ "Plugin Reloaded");
	} else {
	String snp = " you dont have permissions to run this command. (re.reload)";
	sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.BLUE
			+ "RestartEvolution" + ChatColor.WHITE + "]"
			+ ChatColor.RED + snp);
	}

	} else {
	String sn = " Unknown command. Type " + ChatColor.BLUE
			+ " /re help" + ChatColor.RED + " for more information.";
	sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.BLUE
			+ "RestartEvolution" + ChatColor.WHITE + "]"
			+ ChatColor.RED + sn);
	}
	}
	} else {
	// No arguments at all.
	String sn = " Not enough arguments. Type " + ChatColor.BLUE
	+ " /re help" + ChatColor.RED + " for more information.";
	sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.BLUE
	+ "RestartEvolution" + ChatColor.WHITE + "]"
	+ ChatColor.RED + sn);
	}

	}
	
	
	// Always returning true means Bukkit never shows the command's usage text, even for rejected
	// input.
	return true;
	}

	
	//playerjoin
	@EventHandler  
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		Player player = event.getPlayer();
		// Example: savedtime 300 and 75500 ms elapsed give 300 - 75 = 225, which prints as 3
		// minutes and 45 seconds. The division discards milliseconds.
		sysdiff = System.currentTimeMillis() - savedsystime;
		long output = savedtime - sysdiff / 1000;
		
		long printmin,printsec;
		printmin = output / 60;
		printsec = output - printmin * 60;
		
		
		String send;
		if(restartorstop == 1)
		{
			// The jmformat texts go through replaceColors, but the min and sec words appended
			// below do not.
			send = this.replaceColors(getConfig().getString("jmformatrestart"));
		}
		else send = this.replaceColors(getConfig().getString("jmformatstop"));
		
		// Zero parts are omitted, so output 0 leaves only the prefix, and output 45 skips the
		// minutes part.
		if(printmin != 0)
			send = send + printmin + getConfig().getString("min") + ", ";
		if(printsec != 0)
			send = send + printsec + getConfig().getString("sec");
		
		// The text is built every time but is only sent while started is true.
		if(started) player.sendMessage(send);
	}
	private String replaceColors(String string) {
		// Turns '&' colour codes from the config into Minecraft formatting codes.
		return ChatColor.translateAlternateColorCodes('&', string);
	}
	
	public String ausgabestring(double zahl)
	{
		String s;
		// Values of 60 seconds or more are shown in minutes: 120 gives "2" plus min, 90 gives
		// "1.5" plus min, and 100 gives "1.6666666666666667" plus min. Smaller values stay in
		// seconds, so 45 gives "45" plus sec.
		if(zahl >= 60.0)
		{
			zahl = zahl/60.0;
			// Whole numbers print without ".0". Any other value prints as Java's default double
			// text.
			if((zahl - Math.floor(zahl)) == 0) { s=String.valueOf((int) Math.floor(zahl));} else { s=String.valueOf(zahl); }
			s = s + this.replaceColors(getConfig().getString("min"));
		}
		else
		{
			if((zahl - Math.floor(zahl)) == 0) { s=String.valueOf((int) Math.floor(zahl));} else { s=String.valueOf(zahl); }
			s = s + this.replaceColors(getConfig().getString("sec"));	
		}
		return s;
	}
	
	public void createfile(){
		// Marker file in the plugin data folder, created only on restart paths.
		File file = new File(getDataFolder(), "restart.mcs");
		if(!file.exists()){
		    try {
		    	// mkdir ensures the data folder exists first, since createNewFile throws
		    	// IOException when the parent directory is missing.
		    	getDataFolder().mkdir();
			    file.createNewFile();
			} catch (IOException e) {
			    e.printStackTrace();
			}
		}
	}
	
	public void deletefile(){
		File file = new File(getDataFolder(), "restart.mcs");
		if(file.exists()){
		    file.delete();
		}
	}
	
	public void playsound()
	{
		for (Player p : Bukkit.getOnlinePlayers()) {
	    	// The config flag is checked for each player, so with no players online nothing is
	    	// read.
	    	if(this.getConfig().getBoolean("sound_activated"))
	    	{
				// Sound.valueOf throws IllegalArgumentException if the configured name is not a
				// constant of the Sound enum. Volume and pitch are both 1.
				p.playSound(p.getEyeLocation(), Sound.valueOf(getConfig().getString("restartmessagesound")), 1,
						1);
	    	}
		}
	}
	
	public void printlastmessages(String stopmessage,String kickmessage,boolean restart)
	{
		// Delays are fixed from warntimes[0] at the moment of scheduling. At tick T the message is
		// broadcast and, for a restart, the marker is written; at T+20 players are kicked; at T+30
		// the server shuts down.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() { public void run(){
			getServer().broadcastMessage(stopmessage);
			if(restart)
				createfile();
			
		}}, warntimes[0]);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() { public void run(){
		    for (Player p : Bukkit.getServer().getOnlinePlayers()) {
				p.kickPlayer(kickmessage);
			}
		}}, warntimes[0] + 20);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() { public void run(){
			Bukkit.getServer().shutdown();
		}}, warntimes[0] + 30);
	}
	public void printmessages(int awrn,final String awrnmsg,int awrntimes,final String msg)
	{
		// When a warning fires, it resets the join countdown to the warning's own seconds from
		// this moment, so onPlayerJoin stays in step with the schedule.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() { public void run(){
			getServer().broadcastMessage(replaceColors(msg) + awrnmsg);
			savedsystime = System.currentTimeMillis();
			savedtime = awrn;
			playsound();
		}}, awrntimes);
	}
}
