// Stand-in for this SDK's demo controller that the game's native code drives. It unlocks nothing.
package com.herocraft.game;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ApplicationDemo {
    private static final String TAG = "ApplicationDemo";
    private static final List<String[]> commands = new ArrayList<>();
    private static boolean started;

    public static synchronized void startDemo() {
        started = true;
        Log.i(TAG, "demo started");
    }

    public static void forDemo(String s) {
        Log.i(TAG, "forDemo " + s);
    }

    /** Queues a non-empty command once the demo has started; anything else is refused. */
    public static synchronized boolean processCommandFromNative(String cmd, String params) {
        if (!started || cmd == null || cmd.isEmpty()) {
            Log.w(TAG, "command refused: " + cmd);
            return false;
        }
        commands.add(new String[] {cmd, params});
        return true;
    }

    public static synchronized void processCommands() {
        for (String[] command : commands) {
            Log.i(TAG, "command " + command[0] + " " + command[1]);
        }
        commands.clear();
    }
}
