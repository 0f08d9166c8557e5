package com.hp.hpsd.wsapi;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.hpsd.wsapi.accessor.APIAccessor;

import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import standin.WsapiStandIn;

/**
 * Starts the stand-in storage systems once for all tests (127.0.0.1, and 127.0.0.2 as the remote
 * copy target), stops them when the tests end, and runs the example programs against them.
 */
public class StandIn implements BeforeAllCallback, ExtensionContext.Store.CloseableResource, AutoCloseable {
    public static final String USER = "3paradm", PASSWORD = "3pardata";
    public static WsapiStandIn source, target;

    @Override
    public void beforeAll(ExtensionContext context) throws Exception {
        // Every test class using this extension calls beforeAll. The lock and the null check start
        // the systems only once. Storing an instance in the root store makes JUnit call close once
        // all tests have ended.
        synchronized (StandIn.class) {
            if (source == null) {
                source = WsapiStandIn.start();
                // A second system on another loopback address serves as the remote copy target.
                target = WsapiStandIn.start("address=127.0.0.2");
                context.getRoot().getStore(ExtensionContext.Namespace.GLOBAL).put(StandIn.class, new StandIn());
            }
        }
    }

    @Override
    public void close() {
        source.stop();
        target.stop();
        // Cleared so that a later beforeAll in the same JVM starts fresh systems.
        source = target = null;
    }

    public static APIAccessor login(String server) throws Exception {
        // Plain HTTP on port 8008 with the shared test account.
        return new APIAccessor("http", server, 8008, USER, PASSWORD);
    }

    /** What a program printed on standard output and on standard error. */
    public static final class Output {
        public final String out, err;

        Output(String out, String err) {
            this.out = out;
            this.err = err;
        }

        /** Asserts that the texts appear in the output in this order. */
        public Output inOrder(String... texts) {
            // Each search starts after the end of the previous match. A repeated text such as
            // "lun: 1" must therefore occur again further on.
            int at = 0;
            for (String t : texts) {
                int found = out.indexOf(t, at);
                assertTrue(found >= 0, "missing, in order: \"" + t + "\" after offset " + at + " of:\n" + out + "\nstderr:\n" + err);
                at = found + t.length();
            }
            return this;
        }

        /** The output from the first text to the next one. */
        public String between(String from, String to) {
            int start = out.indexOf(from);
            assertTrue(start >= 0, "missing \"" + from + "\" in:\n" + out);
            // If the end text is absent, the rest of the output is returned.
            int end = out.indexOf(to, start);
            return out.substring(start, end < 0 ? out.length() : end);
        }
    }

    /** Runs an example program in its own JVM, as a user does, and returns what it printed. */
    public static Output run(String program, String arg) throws Exception {
        // Output goes to files rather than pipes, so a program that prints a lot cannot stall on a
        // full pipe buffer.
        File out = File.createTempFile("out", ".txt"), err = File.createTempFile("err", ".txt");
        out.deleteOnExit();
        err.deleteOnExit();
        // Runs in its own JVM with the test class path and an en-US locale, so numbers print with
        // commas, as in "1,024".
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Duser.language=en",
                "-Duser.country=US", "-cp", System.getProperty("java.class.path"), "com.hp.hpsd.wsapi.examples." + program, arg)
                .redirectOutput(out).redirectError(err).start();
        // A program that hangs fails the test after ten minutes instead of blocking the whole run.
        assertTrue(p.waitFor(10, TimeUnit.MINUTES), program + " did not end");
        return new Output(Files.readString(out.toPath()), Files.readString(err.toPath()));
    }
}
