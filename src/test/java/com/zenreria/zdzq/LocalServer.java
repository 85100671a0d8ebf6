/*
 * Starts the report server as a child JVM in source-file mode and reads its first output line to
 * learn the port. A daemon thread then drains every later line into a queue, which nextLine polls.
 * Because the constructor rewrites the static AdSettings addresses, the server must be created
 * before any code that sends reports.
 */
package com.zenreria.zdzq;

import com.zenreria.zdzq.ad.AdSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs stubs/server/ReportServer.java on a free local port, points the AdSettings addresses at it
 * and collects the lines it prints.
 */
public class LocalServer implements AutoCloseable {
    private final Process process;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    public final int port;

    public LocalServer() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Merging stderr into stdout lets the single reader drain both streams, so the child
        // cannot block on a full error pipe.
        process = new ProcessBuilder(java, "stubs/server/ReportServer.java", "0").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        // The first line must read "listening <port>". Any other text throws
        // NumberFormatException, and a child that exits without output makes readLine return null,
        // which throws NullPointerException.
        port = Integer.parseInt(out.readLine().replace("listening ", ""));
        Thread reader = new Thread(() -> out.lines().forEach(line -> {
            System.out.println("[server] " + line);
            lines.add(line);
        }));
        // As a daemon, the reader thread does not keep the test JVM alive after the tests finish.
        reader.setDaemon(true);
        reader.start();
        // close does not restore these static addresses, so they keep pointing at this port until
        // the next LocalServer replaces them.
        AdSettings.ipLookupUrl = "http://127.0.0.1:" + port + "/api/index?ip=&type=0";
        AdSettings.reportBaseUrl = "http://127.0.0.1:" + port + "/";
    }

    /** The next line the server prints within the time, or null. */
    public String nextLine(long millis) throws InterruptedException {
        return lines.poll(millis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() {
        // destroy asks the process to end but does not wait for it to exit.
        process.destroy();
    }
}
