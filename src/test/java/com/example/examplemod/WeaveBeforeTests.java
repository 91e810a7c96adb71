package com.example.examplemod;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;
import standin.Weaver;

// Weaves the mixins before JUnit loads any test class (and with it the game classes), as the launcher does for the game.
public class WeaveBeforeTests implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // This must run before any game class loads, because a class already loaded would not
        // receive the mixins.
        Weaver.apply(true);
    }
}
