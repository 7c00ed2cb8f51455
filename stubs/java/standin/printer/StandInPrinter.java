// Stand-in for the label printer device (a plain stand-in, not the real firmware): a TCP server on
// this machine that speaks the printer's wire protocol and keeps each print job as a PNG image.
//   java -cp target/classes standin.printer.StandInPrinter --port 9090 --out DIR
//        [--bind 0.0.0.0] [--class 2.0] [--mtu 2048]
package standin.printer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Accepts TCP links on a daemon thread and gives each link its own daemon thread and Protocol
 * session; received bytes go to the session, its replies are written at once, and its deferred
 * frames are scheduled on one shared timer thread. Each write locks on its socket, so timer
 * frames, pushes and replies never interleave within a frame. stop() closes the listener, the open
 * links and the timer; main blocks on a latch because only daemon threads run.
 */
public class StandInPrinter {
    private final int requestedPort;
    private final Protocol protocol;
    private InetAddress bindAddress = InetAddress.getLoopbackAddress();
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private ServerSocket server;
    private ScheduledExecutorService timer;

    /** port 0 = any free port. The printer is never activated (0x07 says so, 0x32 is refused). */
    public StandInPrinter(int port, Path outDir) {
        this.requestedPort = port;
        this.protocol = new Protocol(outDir);
    }

    /** Address to listen on (default loopback); call before start(). */
    public StandInPrinter bindTo(InetAddress address) {
        bindAddress = address;
        return this;
    }

    /** Starts listening; returns the bound port. */
    public synchronized int start() throws IOException {
        if (server != null) return server.getLocalPort();
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(bindAddress, requestedPort));
        timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "stand-in-printer-timer"));
        ServerSocket s = server;
        daemon(() -> acceptLoop(s), "stand-in-printer-accept").start();
        protocol.log("listening on " + bindAddress.getHostAddress() + ":" + s.getLocalPort());
        return s.getLocalPort();
    }

    public synchronized void stop() {
        if (server == null) return;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Socket c : clients) closeQuietly(c);
        clients.clear();
        timer.shutdownNow();
        server = null;
    }

    public synchronized int port() {
        return server == null ? -1 : server.getLocalPort();
    }

    private void acceptLoop(ServerSocket s) {
        while (!s.isClosed()) {
            try {
                Socket c = s.accept();
                c.setTcpNoDelay(true);
                clients.add(c);
                if (s.isClosed()) { // stopped while this one was accepted: stop() may have missed it
                    closeQuietly(c);
                    clients.remove(c);
                    continue;
                }
                daemon(() -> serve(c), "stand-in-printer-" + c.getPort()).start();
            } catch (IOException e) {
                if (!s.isClosed()) protocol.log("accept failed: " + e.getMessage());
            }
        }
    }

    private void serve(Socket c) {
        protocol.log("connection from " + c.getRemoteSocketAddress());
        Protocol.Session session = protocol.newSession(c.getLocalAddress(), c.getLocalPort());
        try (c) {
            InputStream in = c.getInputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                for (byte[] reply : session.receive(buf, 0, n)) write(c, reply);
                for (Protocol.Deferred d : session.takeDeferred()) {
                    timer.schedule(() -> {
                        protocol.log(String.format("-> %02X %-18s (unprompted)", d.frame()[3] & 0xFF, Protocol.name(d.frame()[3] & 0xFF)));
                        write(c, d.frame());
                    }, d.delayMs(), TimeUnit.MILLISECONDS);
                }
                if (session.closeRequested()) {
                    protocol.log("rebooting: connection closed");
                    break;
                }
            }
        } catch (IOException e) {
            if (!c.isClosed()) protocol.log("connection error: " + e.getMessage());
        } finally {
            clients.remove(c);
            protocol.log("connection from " + c.getRemoteSocketAddress() + " ended");
        }
    }

    private static void write(Socket c, byte[] frame) {
        synchronized (c) {
            try {
                c.getOutputStream().write(frame);
                c.getOutputStream().flush();
            } catch (IOException ignored) { // the reader notices a closed link
            }
        }
    }

    /** Sends the current answer to a query (0x07, 0x09, 0x0D, 0x30, 0xA7, 0x02) unprompted to every client. */
    public void push(int cmd) {
        byte[] frame = protocol.unprompted(cmd);
        protocol.log(String.format("-> %02X %-18s (unprompted, %d client(s))", cmd, Protocol.name(cmd), clients.size()));
        for (Socket c : clients) write(c, frame);
    }

    // ---- what tests look at and control

    public Protocol protocol() {
        return protocol;
    }

    public List<Path> savedImages() {
        return protocol.savedImages();
    }

    public PrintJob lastJob() {
        return protocol.lastJob();
    }

    public List<PrintJob.Line> lastJobLines() {
        PrintJob j = protocol.lastJob();
        return j == null ? List.of() : j.lines();
    }

    public int[] printParams() {
        return protocol.printParams();
    }

    public void busyNext(int cmd) {
        protocol.busyNext(cmd);
    }

    public void setSilent(boolean silent) {
        protocol.setSilent(silent);
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 9090;
        Path out = Paths.get("stand-in-printer-out");
        String bind = null, className = null;
        Integer mtu = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--out": out = Paths.get(args[++i]); break;
                case "--bind": bind = args[++i]; break;
                case "--class": className = args[++i]; break;
                case "--mtu": mtu = Integer.parseInt(args[++i]); break;
                default:
                    System.err.println("usage: StandInPrinter [--port 9090] [--out DIR] [--bind ADDR] [--class 2.0] [--mtu 2048]");
                    System.exit(2);
            }
        }
        StandInPrinter printer = new StandInPrinter(port, out);
        if (bind != null) printer.bindTo(InetAddress.getByName(bind));
        if (className != null) printer.protocol().setClassName(className);
        if (mtu != null) printer.protocol().setTransferMtu(mtu);
        printer.start();
        System.out.println("[printer] images go to " + out.toAbsolutePath() + "; not activated");
        Runtime.getRuntime().addShutdownHook(new Thread(printer::stop));
        new CountDownLatch(1).await();
    }
}
