// Stand-in for Minecraft 1.20.1's Util (not the real game): the clock and the platform's "open this link or folder".
package net.minecraft;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Util {
    private static final OS PLATFORM = new OS();

    public static OS m_137581_() { return PLATFORM; } // getPlatform
    public static long m_137550_() { return System.nanoTime() / 1_000_000L; } // getMillis

    // The stand-in opens nothing: it prints and keeps each URI it was asked to open.
    public static class OS {
        public final List<URI> opened = new ArrayList<>();

        public void m_137648_(URI uri) { // openUri
            opened.add(uri);
            System.out.println("Open " + uri);
        }
    }
}
