package com.pelberio.tagaware;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Runs the reader-board stand-in (stubs/reader/ReaderStub.java) for the tests as a separate
 * process on 127.0.0.1:2020, control port 2021, profile hazmat3: started once per JVM (the
 * process is kept in the system properties, which every Robolectric sandbox shares), killed at
 * exit. Its output goes to <build>/stubs/reader/reader-stub.log.
 */
public final class ReaderStandIn {
    public static final int PORT = 2020;
    public static final int CONTROL_PORT = 2021;
    private static final String KEY = "tagaware.reader.standin";

    private ReaderStandIn() {
    }

    public static void start() {
        synchronized (System.getProperties()) {
            Object running = System.getProperties().get(KEY);
            if (running instanceof Process && ((Process) running).isAlive()) {
                return;
            }
            try {
                Path log = Paths.get(System.getProperty("tagaware.build", "target"), "stubs", "reader", "reader-stub.log");
                Files.createDirectories(log.getParent());
                Files.deleteIfExists(log);
                Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                        "stubs/reader/ReaderStub.java", "--port", String.valueOf(PORT),
                        "--control-port", String.valueOf(CONTROL_PORT), "--profile", "hazmat3",
                        "--tags", "stubs/reader/tags.txt")
                        .directory(Paths.get(System.getProperty("user.dir")).toFile())
                        .redirectErrorStream(true).redirectOutput(log.toFile()).start();
                Runtime.getRuntime().addShutdownHook(new Thread(p::destroyForcibly));
                long deadline = System.currentTimeMillis() + 60000;
                while (!Files.readString(log).contains("READY ")) {
                    if (!p.isAlive() || System.currentTimeMillis() > deadline) {
                        p.destroyForcibly();
                        throw new IllegalStateException("reader stand-in did not start: " + Files.readString(log));
                    }
                    Thread.sleep(50);
                }
                System.getProperties().put(KEY, p);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    /** Sends one control command (e.g. "door 1 open", "badge ADMIN01") and returns its "OK ..."/"ERR ..." line. */
    public static String control(String command) {
        start();
        try (Socket socket = new Socket("127.0.0.1", CONTROL_PORT)) {
            socket.setSoTimeout(10000);
            OutputStream out = socket.getOutputStream();
            out.write((command + "\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII)).readLine();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
