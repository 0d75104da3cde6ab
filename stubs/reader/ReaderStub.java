// Stand-in for the cabinet's RFID reader board, which the app dials at 127.0.0.1:2020 (plain TCP,
// line protocol: two banners, "> " prompt, "<command>;ACK[,value]" / ";NAK,<reason>" replies,
// "{C<n>}..." event and tag lines). It keeps a board's state: inputs (door, lock), outputs wired
// to the lock input, LEDs, the tags in the cabinet; it answers each command from that state, sends
// IO events when an input changes and tag lines while an RFID scan runs.
//
// Run (JDK 17, no libraries), from the project root:
//   java stubs/reader/ReaderStub.java [--port 2020] [--control-port 2021]
//        [--profile hazmat3|fridge|default] [--tags stubs/reader/tags.txt] [--vrproto]
//        [--set <comp>.<KEY>=<value>]...        e.g. --set 121.VRSERIAL=5678, --set 121.RFID_INFO=X
// It prints "READY <port> <control-port>" once both ports listen, and logs the traffic as
// "[sess n] >> <command>" / "[sess n] << <line>".
//
// Control: one command a line on the control port (e.g. `nc 127.0.0.1 2021`) or on stdin; each
// is answered with one line "OK ..." or "ERR ...":
//   door <1|2> open|close        input <comp> <n> <0|1>        tag add|remove <comp> <EPC>
//   tag list [<comp>]            badge <ID>   (a {C0}@<ID> read)
//   event <line>   (one raw line to every session)             status        reset [<profile>]
//
// Profiles (the app's AppType setting picks the matching one):
//   hazmat3 (HAZMAT3_*, default)  components 0,121   IO + RFID on 121, lock output AUX1 -> input 3
//   fridge  (FRIDGE)              components 0,104,107   IO on 104, lock output RED -> input 2, RFID 107
//   default (any other)           component 0   lock output BUZZER2 -> inputs 3 (locked) / 4 (unlocked)
// tags.txt lines are "<component> <EPC>"; a profile loads the lines of its RFID component.
// The stand-in never closes a session; after restarting it, restart the app too (the reader
// library does not reconnect).

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicLong;

public class ReaderStub {

    record Profile(List<Integer> comps, int io, String lockLed, int[][] wiring, int rfid, int doors, int[] initial) {}

    // wiring: {input, value while the lock output is ON}; OFF gives the other value.
    static final Map<String, Profile> PROFILES = Map.of(
            "hazmat3", new Profile(List.of(0, 121), 121, "AUX1", new int[][]{{3, 1}}, 121, 2, new int[]{0, 0, 0, 0}),
            "fridge", new Profile(List.of(0, 104, 107), 104, "RED", new int[][]{{2, 1}}, 107, 1, new int[]{0, 0, 0, 0}),
            "default", new Profile(List.of(0), 0, "BUZZER2", new int[][]{{3, 1}, {4, 0}}, 0, 2, new int[]{0, 0, 0, 1}));

    // Tag metadata flags, in the order the fields follow each other on a tag line.
    static final List<String> FIELD_ORDER = List.of("ANTENNA", "READCOUNT", "RSSI", "FREQ", "TIMESTAMP", "HEIGHT",
            "PCWORD", "SECURITY", "INPUT", "ANTENNA2", "DATA", "PHASE", "GPIOSTATE", "VRSERIAL", "TAGTYPE", "QVAL",
            "LF", "TARGET", "GPS");
    static final Set<String> META1 = Set.of("PCWORD", "TIMESTAMP", "ANTENNA", "FREQ", "RSSI", "READCOUNT", "SECURITY", "HEIGHT");
    static final Set<String> META2 = Set.of("TARGET", "TAGTYPE", "LF", "GPS", "DATA", "QVAL", "INPUT", "PHASE", "ANTENNA2", "GPIOSTATE", "VRSERIAL");
    static final List<String> SETTING_KEYS = List.of("VERSION", "HWTYPE", "TEMP1", "VRSERIAL", "LOCATION", "REGION",
            "POWERBASE", "MUX", "ANTENNA", "MEMBANK");

    // Options
    static int port = 2020, controlPort = 2021;
    static boolean vrproto = false;
    static String tagsFile = "stubs/reader/tags.txt";
    static final Map<String, String> overrides = new LinkedHashMap<>();

    // Device state; every access holds LOCK.
    static final Object LOCK = new Object();
    static String profileName;
    static Profile profile;
    static final Map<Integer, int[]> inputs = new TreeMap<>();
    static final Map<Integer, Map<String, String>> outputs = new TreeMap<>();
    static final Map<Integer, TreeMap<Integer, Integer>> pwm = new TreeMap<>();
    static final Map<Integer, Map<String, String>> settings = new TreeMap<>();
    static final Map<Integer, Set<String>> population = new TreeMap<>();
    static final Map<Integer, Set<String>> tagTable = new TreeMap<>();
    static final Map<Integer, Long> inventories = new TreeMap<>();     // component -> end time, 0 = until RFID STOP
    static final Map<String, Long> outputGen = new HashMap<>();        // "<comp> <name>" -> last change
    static final AtomicLong generation = new AtomicLong();
    static List<String> meta1 = new ArrayList<>(List.of("ANTENNA", "READCOUNT", "RSSI"));
    static List<String> meta2 = new ArrayList<>();

    static final List<Session> sessions = new CopyOnWriteArrayList<>();
    static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    static int sessionCount = 0;

    public static void main(String[] args) throws Exception {
        String prof = "hazmat3";
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            switch (a) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--control-port" -> controlPort = Integer.parseInt(args[++i]);
                case "--profile" -> prof = args[++i].toLowerCase();
                case "--tags" -> tagsFile = args[++i];
                case "--vrproto" -> vrproto = true;
                case "--set" -> {
                    String[] kv = args[++i].split("=", 2);
                    overrides.put(kv[0].toUpperCase().replace('_', ' '), kv[1]);
                }
                default -> {
                    System.err.println("unknown option " + a);
                    System.exit(2);
                }
            }
        }
        synchronized (LOCK) {
            String err = load(prof);
            if (err != null) {
                System.err.println(err);
                System.exit(2);
            }
        }

        ServerSocket readerServer = listen(port);
        ServerSocket controlServer = listen(controlPort);
        startThread(() -> acceptSessions(readerServer));
        startThread(() -> acceptControl(controlServer));
        startThread(ReaderStub::readStdin);
        timer.scheduleAtFixedRate(ReaderStub::tick, 150, 150, TimeUnit.MILLISECONDS);
        log("READY " + port + " " + controlPort);
    }

    static ServerSocket listen(int p) throws IOException {
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), p));
        return s;
    }

    static void startThread(Runnable r) {
        new Thread(r).start();
    }

    static synchronized void log(String line) {
        System.out.println(line);
    }

    /** Sets up the device model of a profile; returns an error text or null. Caller holds LOCK. */
    static String load(String name) {
        Profile p = PROFILES.get(name);
        if (p == null) return "no such profile: " + name;
        Map<Integer, Set<String>> tags = new TreeMap<>();
        try {
            for (String line : Files.readAllLines(Path.of(tagsFile))) {
                line = line.replaceAll("#.*", "").trim();
                if (line.isEmpty()) continue;
                String[] f = line.split("\\s+");
                if (f.length != 2 || !f[0].matches("\\d+") || !f[1].matches("\\w+"))
                    return "bad line in " + tagsFile + ": " + line;
                tags.computeIfAbsent(Integer.parseInt(f[0]), k -> new LinkedHashSet<>()).add(f[1].toUpperCase());
            }
        } catch (IOException e) {
            return "cannot read " + tagsFile + ": " + e;
        }
        profileName = name;
        profile = p;
        for (Map<?, ?> m : List.of(inputs, outputs, pwm, settings, population, tagTable, inventories, outputGen)) m.clear();
        meta1 = new ArrayList<>(List.of("ANTENNA", "READCOUNT", "RSSI"));
        meta2 = new ArrayList<>();
        for (int c : p.comps()) {
            inputs.put(c, c == p.io() ? p.initial().clone() : new int[4]);
            outputs.put(c, new TreeMap<>());
            pwm.put(c, new TreeMap<>(Map.of(1, 0, 2, 0, 3, 0)));
            Map<String, String> s = new LinkedHashMap<>();
            for (String kv : List.of("VERSION=1.0.0", "HWTYPE=" + (c == 0 ? "STANDIN-MAIN" : "STANDIN-CAN"), "TEMP1=25",
                    "VRSERIAL=1234", "LOCATION=0.000000,0.000000", "REGION=NA", "POWERBASE=27", "MUX=1", "ANTENNA=A",
                    "MEMBANK=EPC", "RFID INFO=STANDIN-UHF 1.0", "RFID SERIAL=" + String.format("RF%06d", c), "RFID TEMP=31"))
                s.put(kv.split("=", 2)[0], kv.split("=", 2)[1]);
            overrides.forEach((k, v) -> {
                String[] ck = k.split("\\.", 2);
                if (ck.length == 2 && ck[0].equals(String.valueOf(c))) s.put(ck[1], v);
            });
            settings.put(c, s);
            population.put(c, new LinkedHashSet<>(c == p.rfid() ? tags.getOrDefault(c, Set.of()) : Set.of()));
            tagTable.put(c, new HashSet<>());
        }
        return null;
    }

    // ---------------------------------------------------------------- reader sessions

    record Session(int id, Socket socket, OutputStream out) {
        /** One write, under the session's write lock, so replies and events never interleave. */
        void write(String text, String logLine) {
            synchronized (out) {
                try {
                    out.write(text.getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    log("[sess " + id + "] << " + logLine);
                } catch (IOException e) {
                    log("[sess " + id + "] write failed: " + e.getMessage());
                }
            }
        }
    }

    static void acceptSessions(ServerSocket server) {
        while (true) {
            try {
                Socket s = server.accept();
                s.setTcpNoDelay(true);
                Session session;
                synchronized (LOCK) {
                    session = new Session(++sessionCount, s, s.getOutputStream());
                }
                startThread(() -> runSession(session));
            } catch (IOException e) {
                log("accept failed: " + e.getMessage());
            }
        }
    }

    static void runSession(Session session) {
        log("[sess " + session.id() + "] opened from " + session.socket().getRemoteSocketAddress());
        session.write("VR reader stand-in\r\nvrstub: VR reader stand-in ready\r\n> ", "(banners and prompt)");
        sessions.add(session);
        try {
            InputStream in = session.socket().getInputStream();
            StringBuilder line = new StringBuilder();
            int b;
            while ((b = in.read()) != -1) {
                if (b != '\n') {
                    line.append((char) b);
                    continue;
                }
                String text = line.toString().replace("\r", "").trim();
                line.setLength(0);
                if (text.isEmpty()) continue;
                log("[sess " + session.id() + "] >> " + text);
                String echo = text.split(";", 2)[0];
                String result;
                synchronized (LOCK) {
                    try {
                        result = command(echo.trim());
                    } catch (RuntimeException e) {
                        result = "NAK,BAD ARGUMENT";
                    }
                }
                session.write(echo + ";" + result + "\r\n> ", echo + ";" + result);
            }
        } catch (IOException e) {
            log("[sess " + session.id() + "] read failed: " + e.getMessage());
        }
        sessions.remove(session);
        log("[sess " + session.id() + "] closed by the client");
    }

    /** Sends one event line to every session. Caller holds LOCK, so events keep their order. */
    static void broadcast(String line) {
        if (sessions.isEmpty()) log("[no session] << " + line);
        for (Session s : sessions) s.write(line + "\r\n", line);
    }

    // ---------------------------------------------------------------- command grammar

    /** "[target] verb [args]" -> "ACK[,value]" or "NAK,reason". Caller holds LOCK. */
    static String command(String text) {
        List<String> w = new ArrayList<>(Arrays.asList(text.toUpperCase().split("\\s+")));
        boolean targeted = w.get(0).matches("C?\\d{1,6}");
        int comp = targeted ? Integer.parseInt(w.remove(0).replace("C", "")) : 0;
        if (!profile.comps().contains(comp)) return "NAK,NO SUCH COMPONENT";
        if (w.isEmpty()) return "NAK,UNKNOWN COMMAND";
        String verb = w.get(0), key = w.size() > 1 ? w.get(1) : "";
        Map<String, String> s = settings.get(comp);

        if (verb.equals("PING") && w.size() == 1) return "ACK";
        if (verb.equals("TC") && w.size() == 1) {
            for (int c : profile.comps()) if (!targeted || c == comp) tagTable.get(c).clear();
            return "ACK";
        }
        if (verb.equals("GET") && w.size() == 2) {
            switch (key) {
                case "VRPROTO": return vrproto ? "ACK,ENABLED" : "ACK,DISABLED";
                case "TAGMETADATA": return ack(String.join(",", meta1));
                case "TAGMETADATA2": return ack(String.join(",", meta2));
                case "INVENTORY": {
                    StringJoiner j = new StringJoiner(",");
                    for (int c : profile.comps()) j.add(c + "," + (c == 0 ? "main" : "can"));
                    return ack(j.toString());
                }
                case "INPUTS": return ack(joinInputs(comp, ","));
                case "PWMLED": return ack(pwmText(comp));
                default:
                    if (SETTING_KEYS.contains(key)) return ack(s.get(key));
            }
        }
        if (verb.equals("SET") && w.size() >= 3) {
            List<String> args = w.subList(2, w.size());
            switch (key) {
                case "TAGMETADATA", "TAGMETADATA2": {
                    Set<String> allowed = key.equals("TAGMETADATA") ? META1 : META2;
                    List<String> flags = new ArrayList<>();
                    for (String f : String.join("", args).split(",")) {
                        if (f.equals("NONE")) continue;
                        if (!allowed.contains(f)) return "NAK,BAD FLAG " + f;
                        if (!flags.contains(f)) flags.add(f);
                    }
                    if (key.equals("TAGMETADATA")) meta1 = flags;
                    else meta2 = flags;
                    return "ACK";
                }
                case "EXTLED": return setExtLed(comp, args);
                case "PWMLED": {
                    if (args.size() % 2 != 0 || !String.join(" ", args).matches("[\\d ]+")) return "NAK,BAD ARGUMENT";
                    for (int i = 0; i < args.size(); i += 2)
                        pwm.get(comp).put(Integer.parseInt(args.get(i)), Integer.parseInt(args.get(i + 1)));
                    return "ACK";
                }
                default:
                    if (SETTING_KEYS.contains(key)) {
                        String value = String.join(" ", args);
                        if (key.equals("VRSERIAL") && !value.matches("\\d+")) return "NAK,BAD ARGUMENT";
                        s.put(key, value);
                        return "ACK";
                    }
            }
        }
        if (verb.equals("RFID") && w.size() >= 2) {
            if (key.equals("AUTO") && w.size() <= 3) {
                int secs = w.size() == 3 && w.get(2).matches("\\d+") ? Integer.parseInt(w.get(2)) : -1;
                if (w.size() == 3 && secs < 0) return "NAK,BAD ARGUMENT";
                inventories.put(comp, secs > 0 ? System.currentTimeMillis() + secs * 1000L : 0L);
                return "ACK";
            }
            if (key.equals("STOP") && w.size() == 2) {
                inventories.remove(comp);
                return "ACK";
            }
            if (w.size() == 2 && s.containsKey("RFID " + key)) return ack(s.get("RFID " + key));
        }
        return "NAK,UNKNOWN COMMAND";
    }

    static String ack(String value) {
        return value.isEmpty() ? "ACK" : "ACK," + value;
    }

    static String pwmText(int comp) {
        StringJoiner j = new StringJoiner(" ");
        pwm.get(comp).forEach((ch, level) -> j.add(ch + " " + level));
        return j.toString();
    }

    static String joinInputs(int comp, String sep) {
        StringJoiner j = new StringJoiner(sep);
        for (int v : inputs.get(comp)) j.add(String.valueOf(v));
        return j.toString();
    }

    /** SET EXTLED <name> ON [<secs>] | OFF. The lock output drives the lock input(s) 200 ms later. */
    static String setExtLed(int comp, List<String> args) {
        String name = args.get(0);
        boolean on = args.size() >= 2 && args.get(1).equals("ON");
        boolean valid = (args.size() == 2 && (on || args.get(1).equals("OFF")))
                || (args.size() == 3 && on && args.get(2).matches("\\d+"));
        if (!valid) return "NAK,BAD ARGUMENT";
        int secs = args.size() == 3 ? Integer.parseInt(args.get(2)) : 0;
        long gen = setOutput(comp, name, on);
        if (secs > 0) {
            timer.schedule(() -> {
                synchronized (LOCK) {
                    if (Objects.equals(outputGen.get(comp + " " + name), gen)) {
                        long offGen = setOutput(comp, name, false);
                        wire(comp, name, false, offGen);
                    }
                }
            }, secs, TimeUnit.SECONDS);
        }
        timer.schedule(() -> {
            synchronized (LOCK) {
                wire(comp, name, on, gen);
            }
        }, 200, TimeUnit.MILLISECONDS);
        return "ACK";
    }

    static long setOutput(int comp, String name, boolean on) {
        long gen = generation.incrementAndGet();
        outputs.get(comp).put(name, on ? "ON" : "OFF");
        outputGen.put(comp + " " + name, gen);
        log("output C" + comp + " " + name + " " + (on ? "ON" : "OFF"));
        return gen;
    }

    /** Applies the lock wiring, unless a later change of the same output superseded this one. */
    static void wire(int comp, String name, boolean on, long gen) {
        if (comp != profile.io() || !name.equals(profile.lockLed())) return;
        if (!Objects.equals(outputGen.get(comp + " " + name), gen)) return;
        // A contact that opens (1) does so before the other one closes (0), as a moving bolt does.
        for (int value : new int[]{1, 0})
            for (int[] w : profile.wiring())
                if ((on ? w[1] : 1 - w[1]) == value) setInput(comp, w[0], value);
    }

    static void setInput(int comp, int n, int value) {
        int[] in = inputs.get(comp);
        if (in[n - 1] == value) return;
        in[n - 1] = value;
        broadcast("{C" + comp + "}-IO,1," + n + "," + value);
    }

    // ---------------------------------------------------------------- tags

    /** Every 150 ms: each running inventory reports the tags of its population not yet in its table. */
    static void tick() {
        synchronized (LOCK) {
            long now = System.currentTimeMillis();
            Iterator<Map.Entry<Integer, Long>> it = inventories.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, Long> e = it.next();
                int c = e.getKey();
                if (e.getValue() > 0 && now >= e.getValue()) {
                    it.remove();
                    log("inventory on C" + c + " ended");
                    continue;
                }
                for (String epc : population.get(c))
                    if (tagTable.get(c).add(epc)) broadcast("{C" + c + "}@" + epc + fields(c, epc));
            }
        }
    }

    /** ",<field>..." for each enabled metadata flag, in the order of FIELD_ORDER. */
    static String fields(int comp, String epc) {
        StringBuilder sb = new StringBuilder();
        for (String flag : FIELD_ORDER) {
            if (!meta1.contains(flag) && !meta2.contains(flag)) continue;
            sb.append(',').append(switch (flag) {
                case "ANTENNA", "ANTENNA2", "READCOUNT" -> "1";
                case "RSSI" -> String.valueOf(-40 - Math.floorMod(epc.hashCode(), 31));
                case "FREQ" -> "915250";
                case "TIMESTAMP" -> LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"));
                case "PCWORD" -> "3000";
                case "INPUT" -> joinInputs(profile.io(), "");
                case "VRSERIAL" -> settings.get(comp).get("VRSERIAL");
                case "TAGTYPE" -> "GEN2";
                case "QVAL" -> "4";
                case "TARGET" -> "A";
                case "GPS" -> "0.000000,0.000000,0";
                default -> "0";       // HEIGHT, SECURITY, DATA, PHASE, GPIOSTATE, LF
            });
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- control input

    static void acceptControl(ServerSocket server) {
        while (true) {
            try {
                Socket s = server.accept();
                startThread(() -> {
                    try (s; BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                         PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.US_ASCII), true)) {
                        String line;
                        while ((line = in.readLine()) != null) {
                            out.print(control(line) + "\n");
                            out.flush();
                        }
                    } catch (IOException e) {
                        log("[ctrl] " + e.getMessage());
                    }
                });
            } catch (IOException e) {
                log("control accept failed: " + e.getMessage());
            }
        }
    }

    static void readStdin() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.isBlank()) log(control(line));
            }
        } catch (IOException e) {
            log("stdin: " + e.getMessage());
        }
    }

    static String control(String line) {
        log("[ctrl] >> " + line.trim());
        String reply;
        synchronized (LOCK) {
            try {
                reply = controlCommand(line.trim());
            } catch (RuntimeException e) {
                reply = "ERR " + e;
            }
        }
        log("[ctrl] << " + reply);
        return reply;
    }

    static String controlCommand(String line) {
        String[] t = line.split("\\s+");
        String cmd = t[0].toLowerCase();
        switch (cmd) {
            case "door": {
                if (t.length != 3 || !t[1].matches("\\d") || !t[2].matches("(?i)open|close")) return "ERR usage: door <1|2> open|close";
                int n = Integer.parseInt(t[1]);
                if (n < 1 || n > profile.doors()) return "ERR profile " + profileName + " has no door " + n;
                setInput(profile.io(), n, t[2].equalsIgnoreCase("open") ? 1 : 0);
                return "OK C" + profile.io() + " inputs " + joinInputs(profile.io(), ",");
            }
            case "input": {
                if (t.length != 4 || !t[1].matches("(?i)C?\\d+") || !t[2].matches("[1-4]") || !t[3].matches("[01]"))
                    return "ERR usage: input <comp> <1-4> <0|1>";
                int comp = Integer.parseInt(t[1].replaceAll("(?i)C", ""));
                if (!inputs.containsKey(comp)) return "ERR no such component " + comp;
                setInput(comp, Integer.parseInt(t[2]), Integer.parseInt(t[3]));
                return "OK C" + comp + " inputs " + joinInputs(comp, ",");
            }
            case "tag": {
                if (t.length >= 2 && t[1].equalsIgnoreCase("list")) {
                    StringJoiner j = new StringJoiner(" ");
                    population.forEach((c, epcs) -> {
                        if (t.length < 3 ? !epcs.isEmpty() : t[2].replaceAll("(?i)C", "").equals(String.valueOf(c)))
                            j.add(c + ":" + String.join(",", epcs));
                    });
                    return "OK " + j;
                }
                if (t.length != 4 || !t[1].matches("(?i)add|remove") || !t[2].matches("(?i)C?\\d+") || !t[3].matches("\\w+"))
                    return "ERR usage: tag add|remove <comp> <EPC> | tag list [<comp>]";
                int comp = Integer.parseInt(t[2].replaceAll("(?i)C", ""));
                String epc = t[3].toUpperCase();
                if (!population.containsKey(comp)) return "ERR no such component " + comp;
                if (t[1].equalsIgnoreCase("add")) {
                    population.get(comp).add(epc);
                } else {
                    population.get(comp).remove(epc);
                    if (tagTable.get(comp).remove(epc) && inventories.containsKey(comp))
                        broadcast("{C" + comp + "}-TAG,1," + epc + fields(comp, epc));
                }
                return "OK C" + comp + " has " + population.get(comp).size() + " tags";
            }
            case "badge": {
                if (t.length != 2 || !t[1].matches("\\w+")) return "ERR usage: badge <ID> (letters, digits, _)";
                broadcast("{C0}@" + t[1] + fields(0, t[1]));
                return "OK";
            }
            case "event": {
                String ev = line.length() > 5 ? line.substring(5).trim() : "";
                if (ev.isEmpty() || ev.contains(";")) return "ERR usage: event <line> (not empty, no ';')";
                broadcast(ev);
                return "OK";
            }
            case "status": {
                StringBuilder sb = new StringBuilder("OK profile=" + profileName);
                inputs.forEach((c, v) -> sb.append(" inputs.C").append(c).append('=').append(joinInputs(c, ",")));
                outputs.forEach((c, o) -> o.forEach((n, v) -> sb.append(" out.C").append(c).append('.').append(n).append('=').append(v)));
                pwm.forEach((c, p) -> sb.append(" pwm.C").append(c).append('=').append(p.values().toString().replace(" ", "")));
                sb.append(" inventories=").append(inventories.keySet().toString().replace(" ", ""));
                sb.append(" meta=").append(String.join(",", meta1)).append('/').append(String.join(",", meta2));
                sb.append(" sessions=").append(sessions.size());
                return sb.toString();
            }
            case "reset": {
                String err = load(t.length > 1 ? t[1].toLowerCase() : profileName);
                return err == null ? "OK profile " + profileName : "ERR " + err;
            }
            default:
                return "ERR unknown control command: " + cmd;
        }
    }
}
