package com.pelberio.shared.vrreaderapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelberio.shared.vrreaderapi.entity.TagInfo;
import com.pelberio.tagaware.ReaderStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The reader library as the app creates and calls it, against the reader stand-in (profile hazmat3). */
@RunWith(RobolectricTestRunner.class)
public class VRReaderTest {
    private static final String EPC_1 = "E28011606000020000000100";
    private static final String EPC_2 = "E28011606000020000000101";

    private VRReader reader;
    private final BlockingQueue<Object> received = new LinkedBlockingQueue<>();

    @Before
    public void connect() throws Exception {
        ReaderStandIn.control("reset hazmat3");
        reader = new VRReader("127.0.0.1", 2020, "", "");
        reader.ConnectionStateChanged = received::add;
        reader.ResponseReceived = received::add;
        reader.ReaderEventReceived = received::add;
        reader.TagReceived = received::add;
        assertTrue(reader.init(RuntimeEnvironment.getApplication()));
        for (int i = 0; i < 100 && !reader.getInitialized(); i++) {
            Thread.sleep(50);
        }
    }

    @After
    public void disconnect() {
        reader.disconnect();
    }

    private <T> T next(Class<T> type) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        for (Object o; (o = received.poll(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (type.isInstance(o)) {
                return type.cast(o);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " within 5 s");
    }

    @Test
    public void tagsArriveDuringRfidAuto() throws Exception {
        assertEquals("C121 TC;ACK", reader.sendCommand("C121 TC"));
        assertEquals("C121 RFID AUTO 2;ACK", reader.sendCommand("C121 RFID AUTO 2"));
        TreeSet<String> epcs = new TreeSet<>();
        for (int i = 0; i < 2; i++) {
            TagInfo tag = next(TagInfo.class);
            assertEquals(TagInfo.TagDirections.ENTERING, tag.getDirection());
            assertTrue(tag.getRawReading(), tag.getRawReading().startsWith("{C121}"));
            epcs.add(tag.getEPC());
        }
        assertEquals("[" + EPC_1 + ", " + EPC_2 + "]", epcs.toString());
    }

    @Test
    public void commandsFromManyThreadsAllGetTheirReplies() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<String>> replies = new ArrayList<>();
        for (int i = 0; i < 80; i++) {
            String command = i % 2 == 0 ? "C121 GET INPUTS" : "0 SET PWMLED 1 " + i + " 2 0 3 0";
            replies.add(pool.submit(() -> reader.sendCommand(command)));
        }
        for (Future<String> reply : replies) {
            assertTrue(reply.get(), reply.get().contains(";ACK"));
        }
        pool.shutdown();
    }
}
