package ixvelio.app.valvotec;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The start (mvn -q test -Prun): boots Robolectric through JUnitCore, opens the launcher activity,
 *  prints what the screen shows and, where Robolectric has native graphics, writes a PNG. */
public final class Launcher {
    public static void main(String[] args) {
        String arch = System.getProperty("os.arch");
        boolean nativeGfx = !System.getProperty("os.name").startsWith("Linux") || arch.equals("amd64") || arch.equals("x86_64");
        if (!nativeGfx) System.out.println("[start] Robolectric 4.18.1 has no native graphics for linux/" + arch + ": view tree only, no PNG");
        Result r = JUnitCore.runClasses(nativeGfx ? ScreenShotNative.class : ScreenDump.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
