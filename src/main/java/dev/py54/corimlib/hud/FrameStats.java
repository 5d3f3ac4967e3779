package dev.py54.corimlib.hud;

// Tracks frames per second and frame time (how many milliseconds a single frame takes to render)
public final class FrameStats
{
    private static int framesThisSecond;

    private static long secondStartNanos = System.nanoTime();

    private static int lastFps;

    private static long lastFrameNanos = System.nanoTime();

    private static double lastFrameTimeMs;

    // Keeps the last 120 once-per-second FPS readings for the graph
    private static final int HISTORY_SIZE = 120;

    private static final int[] FPS_HISTORY = new int[HISTORY_SIZE];

    private static int historyIndex;

    private FrameStats() {}

    public static void onFrame()
    {
        final long now = System.nanoTime();
        // The first frame measures from class loading, so its frame time can be large.
        lastFrameTimeMs = (now - lastFrameNanos) / 1_000_000.0;
        lastFrameNanos = now;

        framesThisSecond++;
        // The window restarts at the frame that crosses one second, so each reading counts frames
        // over slightly more than one second.
        if (now - secondStartNanos >= 1_000_000_000L)
        {
            lastFps = framesThisSecond;
            framesThisSecond = 0;
            secondStartNanos = now;

            // historyIndex grows without bound; the modulo keeps writes in the ring, and it only
            // wraps past int range after billions of seconds.
            FPS_HISTORY[historyIndex % HISTORY_SIZE] = lastFps;
            historyIndex++;
        }
    }

    // Recent FPS readings from oldest to newest (for graphing)
    public static int[] history()
    {
        final int[] ordered = new int[HISTORY_SIZE];
        for (int i = 0; i < HISTORY_SIZE; i++)
            ordered[i] = FPS_HISTORY[(historyIndex + i) % HISTORY_SIZE];
        return ordered;
    }

    public static int fps()
    {
        return lastFps;
    }

    public static double frameTimeMs()
    {
        return lastFrameTimeMs;
    }
}
