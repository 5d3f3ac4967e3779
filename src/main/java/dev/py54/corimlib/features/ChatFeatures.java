/*
 * Registers the chat features with the feature registry and hooks three bridge events: chat
 * filtering, chat observation, and a client tick that serves two copy-to-clipboard keys. An
 * incoming message is accepted or hidden by onAllowChat. onChat then stores its plain text in
 * lastChatMessage, which the copy key reads, and may play a mention sound. decorate is called
 * separately to rebuild a message with highlight colours and a time prefix. The readability toggle
 * keeps the player's chat opacity in savedChatOpacity between its on and off calls.
 */
package dev.py54.corimlib.features;

import com.mojang.blaze3d.platform.InputConstants;

import dev.py54.corimlib.Corim;
import dev.py54.corimlib.CorimKeybinds;
import dev.py54.corimlib.feature.Category;
import dev.py54.corimlib.feature.Feature;
import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.settings.TextSetting;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;

public final class ChatFeatures {

    /**
     * 24-hour hour and minute, for example 14:05.
     */
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm");

    private static Feature timestamps;
    private static Feature usernameHighlight;
    private static Feature keywordHighlight;
    private static TextSetting keywords;
    private static Feature mentionAlert;
    private static Feature chatFilter;
    private static TextSetting filterWords;
    private static Feature infiniteChat;
    /**
     * Written for every observed message and read by the copy-last-message key; it holds plain
     * text with no styling.
     */
    private static String lastChatMessage = "";
    /**
     * Set only when readability is turned on; a turn-off before any turn-on writes the field's
     * initial 0.0.
     */
    private static double savedChatOpacity;

    private ChatFeatures() {}

    public static void register() {
        timestamps = new Feature("chat.timestamps", "Chat Timestamps",
                "Prefixes chat messages with the time received.", Category.CHAT, false);
        FeatureRegistry.register(timestamps);

        usernameHighlight = new Feature("chat.username_highlight", "Username Highlighting",
                "Highlights your username when mentioned in chat.", Category.CHAT, true);
        FeatureRegistry.register(usernameHighlight);

        keywordHighlight = new Feature("chat.keyword_highlight", "Keyword Highlighting",
                "Highlights configured keywords in chat.", Category.CHAT, false);
        keywords = new TextSetting("keywords", "Keywords", "Comma-separated keywords to highlight.", "", 256);
        keywordHighlight.addSetting(keywords);
        FeatureRegistry.register(keywordHighlight);

        mentionAlert = new Feature("chat.mention_alert", "Mention Notifications",
                "Plays a sound when your username appears in chat.", Category.CHAT, true);
        FeatureRegistry.register(mentionAlert);

        chatFilter = new Feature("chat.filter", "Chat Filters",
                "Hides incoming chat messages containing configured words.", Category.CHAT, false);
        filterWords = new TextSetting("words", "Filtered Words", "Comma-separated words to hide.", "", 256);
        chatFilter.addSetting(filterWords);
        FeatureRegistry.register(chatFilter);

        Feature readability = new Feature("chat.readability", "Chat Readability",
                "Boosts chat background opacity for readability.", Category.CHAT, false);
        // Turned on, it saves the player's opacity; turned off, it gives that back.
        readability.onToggle(enabled -> {
            if (enabled) {
                savedChatOpacity = Minecraft.getInstance().options.chatOpacity().get();
            }
            // Example: with a player opacity of 0.5, enabling saves 0.5 and sets 1.0; disabling
            // sets 0.5 again.
            Minecraft.getInstance().options.chatOpacity().set(enabled ? 1.0 : savedChatOpacity);
        });
        FeatureRegistry.register(readability);

        // Has no callbacks; infiniteChatEnabled is its only reader here.
        infiniteChat = new Feature("chat.infinite_history", "Infinite Chat",
                "Raises vanilla's 100-message chat scrollback cap to 10,000, so old messages don't get silently dropped.",
                Category.CHAT, false);
        FeatureRegistry.register(infiniteChat);

        // Filtering decides whether a message is shown; the observer records it and plays mention alerts.
        Corim.bridge().onChatReceived(ChatFeatures::onAllowChat);
        Corim.bridge().onChatObserved(ChatFeatures::onChat);

        // Key code -1 leaves both copy keys unbound until the player assigns them.
        KeyMapping copyCoords = new KeyMapping("key.crunch.copy_coordinates", InputConstants.Type.KEYSYM, -1,
                CorimKeybinds.CATEGORY);
        Corim.bridge().registerKeybind(copyCoords);
        KeyMapping copyLastMessage = new KeyMapping("key.crunch.copy_last_message", InputConstants.Type.KEYSYM, -1,
                CorimKeybinds.CATEGORY);
        Corim.bridge().registerKeybind(copyLastMessage);
        Corim.bridge().onClientTick(mc -> {
            // Each consumeClick loop drains every press queued since the last tick, so repeated
            // presses are all handled.
            while (copyCoords.consumeClick()) {
                // Presses with no player are consumed and dropped. Output looks like "12.35,
                // 64.00, -3.10".
                if (mc.player != null) {
                    mc.keyboardHandler.setClipboard(String.format("%.2f, %.2f, %.2f",
                            mc.player.getX(), mc.player.getY(), mc.player.getZ()));
                }
            }
            while (copyLastMessage.consumeClick()) {
                mc.keyboardHandler.setClipboard(lastChatMessage);
            }
        });
    }

    /** Decorates a chat message: timestamp, self-mention + keyword highlight. */
    public static Component decorate(Component message) {
        // Copied so the caller's component is left untouched. If any highlight runs, highlight
        // rebuilds the message from getString(), so the message's original styling is not carried
        // over.
        MutableComponent result = message.copy();
        Minecraft mc = Minecraft.getInstance();
        // Word -> colour, the username first so it keeps its colour if also listed as a keyword.
        Map<String, Integer> words = new LinkedHashMap<>();

        if (usernameHighlight.isEnabled() && mc.player != null) {
            // Yellow for the player's own name; keywords below get aqua.
            words.put(mc.player.getGameProfile().name(), 0xFFFF55);
        }
        if (keywordHighlight.isEnabled()) {
            // Entries are not trimmed, so "a, b" gives "a" and " b", and the second word matches
            // only with its leading space.
            for (String word : splitWords(keywords.get())) {
                words.putIfAbsent(word, 0x55FFFF);
            }
        }
        // A blank word would match at every index and never advance, so it is left out.
        words.keySet().removeIf(String::isBlank);
        // With no words, the rebuild is skipped and the copied message keeps its styling.
        if (!words.isEmpty()) {
            // One pass colours every word, so no highlight replaces another.
            result = highlight(result, words);
        }
        if (timestamps.isEnabled()) {
            // Prepended last, so the time prefix is never recoloured.
            result = Component.literal("[" + LocalTime.now().format(TIME_FORMAT) + "] ").append(result);
        }
        return result;
    }

    /**
     * Repeatedly finds the earliest occurrence of any word at or after i, appends the plain gap,
     * then the coloured match, and jumps past it. Example: text "hi Bob", words {Bob}: appends "hi
     * ", then a coloured "Bob", then an empty tail.
     */
    private static MutableComponent highlight(Component message, Map<String, Integer> words) {
        String text = message.getString();
        MutableComponent built = Component.empty();
        int i = 0;
        while (true) {
            // The earliest match wins; scanning on from its end, matches never overlap: "aaa"
            // with the word "aa" colours only the first two characters.
            int index = -1;
            String match = null;
            for (String word : words.keySet()) {
                int found = indexOfIgnoreCase(text, word, i);
                // The strict < means that on a tie at one index, the earlier map entry wins, so
                // the username beats a keyword that starts at the same place.
                if (found >= 0 && (index < 0 || found < index)) {
                    index = found;
                    match = word;
                }
            }
            if (match == null) {
                break;
            }
            int color = words.get(match);
            built.append(Component.literal(text.substring(i, index)));
            // The search ran on the original text, so its offsets slice it and the matched span
            // keeps its original casing.
            built.append(Component.literal(text.substring(index, index + match.length()))
                    .withStyle(s -> s.withColor(color)));
            i = index + match.length();
        }
        // Whatever follows the last match; empty when a match ends the text.
        built.append(Component.literal(text.substring(i)));
        return built;
    }

    /**
     * Compares char by char, so a character whose lowercase form is longer (such as U+0130) never
     * shifts the offsets away from the text.
     */
    private static int indexOfIgnoreCase(String text, String word, int from) {
        // Stops once fewer characters remain than the word has, so regionMatches never runs past
        // the end.
        for (int k = from; k + word.length() <= text.length(); k++) {
            if (text.regionMatches(true, k, word, 0, word.length())) {
                return k;
            }
        }
        return -1;
    }

    /** Returns false to cancel (hide) a chat message matched by the filter feature. */
    private static boolean onAllowChat(Component message) {
        // With the filter off, every message is let through.
        if (!chatFilter.isEnabled()) {
            return true;
        }
        // Both sides are lowercased with the default locale, so matching ignores case and finds
        // substrings: "ads" also hides "roads".
        String text = message.getString().toLowerCase();
        for (String word : splitWords(filterWords.get())) {
            // Blank entries are skipped because contains("") is true for every text and would hide
            // all chat. Example: "spam,,ads" splits to "spam", "", "ads".
            if (!word.isBlank() && text.contains(word.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    private static void onChat(Component message) {
        // Recorded before the early return, so the copy key still works with no player or with
        // sound notifications off.
        lastChatMessage = message.getString();
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !AccessibilityFeatures.soundNotificationsEnabled()) {
            return;
        }
        String text = lastChatMessage.toLowerCase();
        String selfName = mc.player.getGameProfile().name().toLowerCase();
        // A sound needs sound notifications, username highlighting and mention alerts all on. The
        // match is a plain substring, so the name "al" is found in "also".
        boolean mentioned = usernameHighlight.isEnabled() && text.contains(selfName);
        if (mentionAlert.isEnabled() && mentioned) {
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.EXPERIENCE_ORB_PICKUP, 1.0F));
        }
    }

    private static List<String> splitWords(String csv) {
        // String.split drops trailing empty entries, so "a,b," gives ["a", "b"]. Leading and
        // middle empty entries stay, and nothing is trimmed.
        return Arrays.asList(csv.split(","));
    }

    public static boolean infiniteChatEnabled() { return infiniteChat.isEnabled(); }
}
