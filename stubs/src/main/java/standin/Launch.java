// Stand-in for the game's launcher (not the real game): weaves the mixins before any game class loads, then starts.
package standin;

import java.util.Arrays;

public final class Launch {
    // Usage: Launch [server|client] [game dir]
    public static void main(String[] args) throws Exception {
        boolean client = args.length > 0 && args[0].equals("client");
        String[] rest = args.length > 0 && (client || args[0].equals("server")) ? Arrays.copyOfRange(args, 1, args.length) : args;
        Weaver.apply(client);
        // Through reflection, so that nothing in this class makes a game class load before the weaving.
        Class.forName(client ? "standin.ClientMain" : "standin.ServerMain").getMethod("main", String[].class).invoke(null, (Object) rest);
    }
}
