// The launcher of this mod's runs outside the game: starts the stand-in client in a game directory
// and reads commands, one a line, from standard input until "quit" or end of input.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public final class Launcher {
    public static void main(String[] args) throws Exception {
        Client client = new Client(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                System.out.print(client.run(line));
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
        // Exiting runs the shutdown hooks, as closing the game does.
        System.exit(0);
    }
}
