/*
 * Drives VRReader and VRReaderDevice over TCP: the first three tests against ReaderStandIn reset
 * to profile hazmat3, the last four against a one-client socket server that fakeReader runs on its
 * own thread. connect() runs before every test, hooks all four VRReader callbacks into one queue
 * and waits for the reader to initialize. next() takes from that queue the first object of a given
 * type within five seconds. Every device or reader a test opens is disconnected in a finally block
 * or in disconnect().
 */
package com.pelberio.shared.vrreaderapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelberio.shared.vrreaderapi.entity.TagInfo;
import com.pelberio.tagaware.ReaderStandIn;
import com.pelberio.tagaware.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** The reader library as the app creates and calls it, against the reader stand-in (profile hazmat3). */
@RunWith(RobolectricTestRunner.class)
public class VRReaderTest {
    /**
     * The two tags that tagsArriveDuringRfidAuto expects, and no others, once RFID AUTO is on.
     */
    private static final String EPC_1 = "E28011606000020000000100";
    private static final String EPC_2 = "E28011606000020000000101";

    private VRReader reader;
    /**
     * Callbacks add to this queue from the reader's threads while the test thread polls it. It is
     * unbounded, and events of every type share it.
     */
    private final BlockingQueue<Object> received = new LinkedBlockingQueue<>();

    @Before
    public void connect() throws Exception {
        // Resetting before connecting gives each test the profile's starting state, whatever an
        // earlier test changed.
        ReaderStandIn.control("reset hazmat3");
        reader = new VRReader("127.0.0.1", 2020, "", "");
        // Each callback is a method reference to add, so any argument, of any type, lands on the
        // same queue in arrival order.
        reader.ConnectionStateChanged = received::add;
        reader.ResponseReceived = received::add;
        reader.ReaderEventReceived = received::add;
        reader.TagReceived = received::add;
        // init returning true does not yet mean initialized. The loop polls up to 100 times with
        // 50 ms between, about 5 s, and carries on even if the flag never turns true.
        assertTrue(reader.init(RuntimeEnvironment.getApplication()));
        for (int i = 0; i < 100 && !reader.getInitialized(); i++) {
            Thread.sleep(50);
        }
    }

    @After
    public void disconnect() {
        reader.disconnect();
    }

    /**
     * The poll timeout is what is left of one 5 s deadline, so the bound holds for the whole
     * search, not for each poll. A poll that times out gives null and ends the loop.
     */
    private <T> T next(Class<T> type) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        for (Object o; (o = received.poll(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            // Objects of other types are taken off the queue and dropped for good.
            if (type.isInstance(o)) {
                return type.cast(o);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " within 5 s");
    }

    @Test
    public void tagsArriveDuringRfidAuto() throws Exception {
        // Each reply is the command with ;ACK appended. TC is sent before RFID AUTO 2 starts tags
        // coming.
        assertEquals("C121 TC;ACK", reader.sendCommand("C121 TC"));
        assertEquals("C121 RFID AUTO 2;ACK", reader.sendCommand("C121 RFID AUTO 2"));
        // The TreeSet sorts the EPCs, so the check holds whichever tag comes first, and its
        // toString gives "[a, b]".
        TreeSet<String> epcs = new TreeSet<>();
        for (int i = 0; i < 2; i++) {
            TagInfo tag = next(TagInfo.class);
            assertEquals(TagInfo.TagDirections.ENTERING, tag.getDirection());
            // The raw reading is the failure message, so a wrong line is shown. Tag lines start
            // with {C121}, the prefix the commands use.
            assertTrue(tag.getRawReading(), tag.getRawReading().startsWith("{C121}"));
            epcs.add(tag.getEPC());
        }
        assertEquals("[" + EPC_1 + ", " + EPC_2 + "]", epcs.toString());
    }

    @Test
    public void commandsFromManyThreadsAllGetTheirReplies() throws Exception {
        // 80 commands on 8 threads keep several in flight at once on the one connection. Each must
        // come back with its ;ACK rather than hang or be lost.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<String>> replies = new ArrayList<>();
        for (int i = 0; i < 80; i++) {
            // Even i sends GET INPUTS. Odd i sends SET PWMLED with i in it, for example i = 3
            // gives "0 SET PWMLED 1 3 2 0 3 0", so no two odd commands are alike.
            String command = i % 2 == 0 ? "C121 GET INPUTS" : "0 SET PWMLED 1 " + i + " 2 0 3 0";
            replies.add(pool.submit(() -> reader.sendCommand(command)));
        }
        for (Future<String> reply : replies) {
            // get blocks until that command's sendCommand has returned, and the reply is the
            // message if the check fails.
            assertTrue(reply.get(), reply.get().contains(";ACK"));
        }
        pool.shutdown();
    }

    @Test
    public void readerTimestampsInTheNoonHourKeepTheirHour() throws Exception {
        // A device of its own on ReaderStandIn.PORT, apart from the reader opened in connect(), so
        // its two handlers see these lines directly.
        VRReaderDevice device = new VRReaderDevice("127.0.0.1", ReaderStandIn.PORT);
        BlockingQueue<Date> stamps = new LinkedBlockingQueue<>();
        // Event and tag timestamps go to one queue, so the two polls below take them in the order
        // the lines arrive.
        device.OnEventMessageReceived = (sender, args) -> stamps.add(args.timestampUtc);
        device.OnTagReceived = (sender, args) -> stamps.add(args.timestampUtc);
        device.connect();
        try {
            // The expected instant is 12:30 in UTC. The bracketed times below have no zone, and
            // the equals fails if the parsed hour comes out other than 12.
            Date noon = Date.from(Instant.parse("2026-12-17T12:30:00Z"));
            ReaderStandIn.control("event {C121}[2026-12-17T12:30:00.000]-IO,1,3,1");
            assertEquals(noon, stamps.poll(5, TimeUnit.SECONDS));
            // The same timestamp on a tag line, where @ comes before the EPC, checks the tag path
            // as well as the event path.
            ReaderStandIn.control("event {C121}[2026-12-17T12:30:00.000]@" + EPC_1 + ",1,1,-50");
            assertEquals(noon, stamps.poll(5, TimeUnit.SECONDS));
        } finally {
            device.disconnect();
        }
    }

    // A reader on a local port, for what the stand-in never does: a login, a command left
    // unanswered, a malformed reply, TLS.

    @Test
    public void aReaderThatAsksForALoginGetsTheUserNameAndPasswordAndConnects() throws Exception {
        // Port 0 lets the system pick a free port, and server.getLocalPort() hands it to the
        // client. The backlog is 1 and the port is bound to loopback only.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Map<String, String> replies = new HashMap<>();
            // Keyed by the line the client sends: after the user name, the next prompt asks for
            // the password; after the password, the ready text and prompt follow.
            replies.put("operator", "operator\r\nPassword: ");
            replies.put("secret", "\r\nvr: reader ready\r\n> ");
            // The greeting ends in a Username prompt, so the user name must be the first line the
            // client writes.
            BlockingQueue<String> lines = fakeReader(server, "VR reader\r\nUsername: ", replies);
            VRReader loginReader = new VRReader("127.0.0.1", server.getLocalPort(), "operator", "secret");
            loginReader.setConnectionTimeout(5000);
            assertTrue(loginReader.init(RuntimeEnvironment.getApplication()));
            try {
                // The first two lines must be the credentials in that order. A poll that gets
                // nothing in 5 s gives null and fails the equals.
                assertEquals("operator", lines.poll(5, TimeUnit.SECONDS));
                assertEquals("secret", lines.poll(5, TimeUnit.SECONDS));
                for (int i = 0; i < 100 && !loginReader.getInitialized(); i++) {
                    Thread.sleep(50);
                }
                assertTrue(loginReader.getInitialized());
            } finally {
                loginReader.disconnect();
            }
        }
    }

    @Test
    public void aCommandTheReaderNeverAnswersGivesUpAfterItsTimeout() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Map<String, String> replies = new HashMap<>();
            // A key mapped to null: the server reads GET VERSION and writes nothing back.
            replies.put("GET VERSION", null);
            fakeReader(server, "VR reader\r\nvr: reader ready\r\n> ", replies);
            VRReaderDevice device = new VRReaderDevice("127.0.0.1", server.getLocalPort());
            device.connect();
            try {
                long start = System.currentTimeMillis();
                // With no answer, sendCommand with a 1000 timeout returns an empty string. The
                // elapsed check requires it to give up well before 5 s.
                assertEquals("", device.sendCommand("GET VERSION", 1000));
                assertTrue(System.currentTimeMillis() - start < 5000);
            } finally {
                device.disconnect();
            }
        }
    }

    @Test
    public void aMalformedReplyReleasesTheCommandWaitingForIt() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Map<String, String> replies = new HashMap<>();
            // A reply that ends in a prompt but lacks the ";ACK" form that fakeReader otherwise
            // sends.
            replies.put("GET VERSION", "GET VERSION ACK,1.0\r\n> ");
            fakeReader(server, "VR reader\r\nvr: reader ready\r\n> ", replies);
            VRReaderDevice device = new VRReaderDevice("127.0.0.1", server.getLocalPort());
            device.connect();
            try {
                long start = System.currentTimeMillis();
                // Here sendCommand takes no timeout, so the empty string within 5 s requires the
                // malformed reply itself to end the wait.
                assertEquals("", device.sendCommand("GET VERSION"));
                assertTrue(System.currentTimeMillis() - start < 5000);
            } finally {
                device.disconnect();
            }
        }
    }

    @Test
    public void theSecureFlagConnectsOverTls() throws Exception {
        // The server stand-in's key pair, which the test JVM trusts.
        ServerStandIn.serverUri();
        // The key store lies under ServerStandIn.DATA and is opened with the same password that
        // unlocks its key.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ServerStandIn.DATA.resolve("server.p12"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are given, because only the server side presents a certificate. The
        // null trust managers and random source take the JVM's defaults.
        tls.init(kmf.getKeyManagers(), null, null);
        // A TLS server socket on a free loopback port, which fakeReader serves like the plain ones
        // above.
        try (ServerSocket server = tls.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // An empty map, so every line gets the default "line;ACK" and a prompt.
            BlockingQueue<String> lines = fakeReader(server, "VR reader\r\nvr: reader ready\r\n> ", new HashMap<>());
            // The third argument is the secure flag, which makes the device connect over TLS.
            VRReaderDevice device = new VRReaderDevice("127.0.0.1", server.getLocalPort(), true);
            device.setConnectPromptTimeout(5000);
            device.connect();
            try {
                assertTrue(device.getConnected());
                // GET VRPROTO is the first line the device sends after the greeting. Reading it
                // here shows that the handshake and the exchange after it both worked.
                assertEquals("GET VRPROTO", lines.poll(5, TimeUnit.SECONDS));
            } finally {
                device.disconnect();
            }
        }
    }

    /**
     * Accepts one client on {@code server}, sends it {@code greeting}, then answers each line it
     * reads with {@code replies.get(line)} when the map holds the line (null: no answer), else with
     * "line;ACK" and a prompt. Returns the lines read.
     */
    private static BlockingQueue<String> fakeReader(ServerSocket server, String greeting, Map<String, String> replies) {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        // One plain thread serves one client. It ends when readLine gives null because the client
        // closed, or on an IOException such as accept failing once the test closes the server.
        new Thread(() -> {
            try (Socket client = server.accept()) {
                OutputStream out = client.getOutputStream();
                // US-ASCII both ways, with lines ending in CRLF as the replies do.
                out.write(greeting.getBytes(StandardCharsets.US_ASCII));
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                    // containsKey rather than get, so a key mapped to null means silence instead
                    // of the default. For example "GET VERSION" mapped to null writes nothing,
                    // while an unmapped "C121 TC" gets "C121 TC;ACK" and a prompt.
                    String reply = replies.containsKey(line) ? replies.get(line) : line + ";ACK\r\n> ";
                    if (reply != null) {
                        out.write(reply.getBytes(StandardCharsets.US_ASCII));
                    }
                }
            } catch (IOException e) {
                // The test has closed the server or the client.
            }
        }).start();
        // Returned at once. The queue fills as the client writes, and tests poll it with a
        // timeout.
        return lines;
    }
}
