/*
 * Exercises the chat, controls and accessibility features through the shared TestClient. Each test
 * enables features by id, adjusts settings, then either runs scripted commands and compares the
 * text they print, or calls a mixin handler directly with callMixin on an anonymous subclass of
 * the abstract mixin. Handlers that may cancel get a fresh cancellable CallbackInfo, which the
 * test reads afterwards with isCancelled.
 */
package dev.py54.corimlib;

import static dev.py54.corimlib.TestClient.callMixin;
import static dev.py54.corimlib.TestClient.enable;
import static dev.py54.corimlib.TestClient.mc;
import static dev.py54.corimlib.TestClient.run;
import static dev.py54.corimlib.VisualAndTooltipTest.setting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.mixin.ChatDecorationMixin;
import dev.py54.corimlib.mixin.ChatHistoryMixin;
import dev.py54.corimlib.mixin.ZoomScrollMixin;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Options;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The chat, controls and accessibility features. */
class ChatAndControlsTest {
    /**
     * Running both before and after each test means a failing test still leaves feature states,
     * settings and options reset for whatever runs next.
     */
    @BeforeEach
    @AfterEach
    void reset() throws Exception {
        TestClient.reset();
    }

    /** The colour of the first part of a decorated message whose text is exactly the given one. */
    private static Integer colourOf(Component message, String text) {
        // getString includes the text of all siblings, so a part matches only when it and its
        // children spell exactly the word and it carries its own colour; otherwise the search goes
        // depth-first into the siblings.
        if (message.getString().equals(text) && message.getStyle().color() != null) return message.getStyle().color();
        // The cast assumes the decorated message is built from MutableComponent parts.
        for (Component part : ((MutableComponent) message).getSiblings()) {
            Integer colour = colourOf(part, text);
            if (colour != null) return colour;
        }
        // null means no coloured part has that text, which the assertEquals calls report as a
        // mismatch.
        return null;
    }

    @Test
    void filteredWordsHideAMessageAndAMentionPlaysASound() throws Exception {
        enable("chat.filter");
        // Words are comma-separated, and matching ignores case: the filter word spam hides a
        // message containing SPAM.
        setting("chat.filter", "words").set("spam,ads");
        assertEquals("hidden: buy SPAM now\n", run("chat buy SPAM now"));
        // A message mentioning player plays the orb pickup sound at pitch 1.0 before it is shown;
        // hi there has neither a filtered word nor the mention and prints only its chat line.
        assertEquals("sound: minecraft:entity.experience_orb.pickup pitch 1.0\nchat: hi player\n", run("chat hi player"));
        assertEquals("chat: hi there\n", run("chat hi there"));
    }

    @Test
    void theCopyKeysPutCoordinatesAndTheLastShownMessageOnTheClipboard() throws Exception {
        // The chat message shown here becomes the last shown message that the M key copies.
        run("bind key.crunch.copy_coordinates L", "bind key.crunch.copy_last_message M", "chat hello world");
        // Coordinates are written with two decimals each, so 12.5 becomes 12.50 and 70 becomes
        // 70.00; the copy shows up on the tick after the key press.
        assertTrue(run("player 12.5 70 -3.25", "key L", "tick").contains("clipboard: 12.50, 70.00, -3.25\n"));
        assertTrue(run("key M", "tick").contains("clipboard: hello world\n"));
    }

    @Test
    void addedMessagesAreDecoratedWithTimestampAndEveryHighlight() throws Exception {
        enable("chat.timestamps", "chat.keyword_highlight");
        setting("chat.keyword_highlight", "keywords").set("creeper,diamond");
        // The decorate handler is private and the mixin class abstract, so it is invoked by name
        // on an empty anonymous subclass.
        Component decorated = (Component) callMixin(ChatDecorationMixin.class, new ChatDecorationMixin() {
        }, "crunch$decorate", Component.literal("hi Player, a Creeper near a DIAMOND"));
        // The timestamp is matched as a pattern of two-digit hours and minutes because its value
        // depends on the wall clock.
        assertTrue(decorated.getString().matches("\\[\\d\\d:\\d\\d] hi Player, a Creeper near a DIAMOND"));
        // The username gets 0xFFFF55 and each keyword 0x55FFFF, whatever its letter case in the
        // message.
        assertEquals(0xFFFF55, colourOf(decorated, "Player"));
        assertEquals(0x55FFFF, colourOf(decorated, "Creeper"));
        assertEquals(0x55FFFF, colourOf(decorated, "DIAMOND"));
        // U+0130 lowercases to two chars; the span coloured must still be the word itself.
        decorated = (Component) callMixin(ChatDecorationMixin.class, new ChatDecorationMixin() {
        }, "crunch$decorate", Component.literal("\u0130zmir Creeper"));
        assertEquals(0x55FFFF, colourOf(decorated, "Creeper"));
    }

    @Test
    void readabilityRaisesChatOpacityAndGivesItBackAndInfiniteChatRaisesTheHistoryCap() throws Exception {
        // Chat opacity starts at 0.4 so the test can check that the value held before enabling is
        // the one put back.
        mc().options.chatOpacity().set(0.4);
        enable("chat.readability");
        assertEquals(1.0, mc().options.chatOpacity().get());
        FeatureRegistry.get("chat.readability").orElseThrow().setEnabled(false);
        assertEquals(0.4, mc().options.chatOpacity().get());
        ChatHistoryMixin history = new ChatHistoryMixin() {
        };
        // With infinite history off the handler returns the 100 it is given; once on, both the
        // display and the queue caps become 10_000.
        assertEquals(100, callMixin(ChatHistoryMixin.class, history, "crunch$infiniteChatDisplay", 100));
        enable("chat.infinite_history");
        assertEquals(10_000, callMixin(ChatHistoryMixin.class, history, "crunch$infiniteChatDisplay", 100));
        assertEquals(10_000, callMixin(ChatHistoryMixin.class, history, "crunch$infiniteChatQueue", 100));
    }

    @Test
    void holdingZoomNarrowsTheViewScrollAdjustsItAndReleaseRestoresAndSaves() throws Exception {
        Options options = mc().options;
        // Before the zoom key is held, the scroll handler leaves the event uncancelled.
        assertFalse(scrollZoom().isCancelled());
        // Holding C for one tick zooms: fov becomes the zoom setting's 20 and sensitivity 0.25.
        run("hold C", "tick");
        assertEquals(20, options.fov().get());
        assertEquals(0.25, options.sensitivity().get());
        // While zoomed the wheel step is cancelled for vanilla; one upward step lowers fov from 20
        // to 19, seen in the options after the next tick.
        assertTrue(scrollZoom().isCancelled());
        run("tick");
        assertEquals(19, options.fov().get());
        // Release restores fov 70 and sensitivity 0.5, and the adjusted zoom fov of 19 is what
        // gets written to the config file.
        run("release C", "tick");
        assertEquals(70, options.fov().get());
        assertEquals(0.5, options.sensitivity().get());
        assertEquals(19, MenuTest.savedConfig().getAsJsonObject("features").getAsJsonObject("controls.zoom")
                .getAsJsonObject("settings").get("fov").getAsInt());
    }

    /**
     * Sends one upward wheel step (vertical 1.0) to the handler and returns the CallbackInfo so
     * the caller can check whether it was cancelled.
     */
    private static CallbackInfo scrollZoom() throws Exception {
        CallbackInfo ci = new CallbackInfo("onScroll", true);
        callMixin(ZoomScrollMixin.class, new ZoomScrollMixin() {
        }, "crunch$scrollZoom", 1L, 0.0, 1.0, ci);
        return ci;
    }

    @Test
    void toggleSprintSneakAndThePerspectiveKey() throws Exception {
        enable("controls.toggle_sprint", "controls.toggle_sneak");
        // Both features act through the vanilla toggleSprint and toggleCrouch options.
        assertTrue(mc().options.toggleSprint().get() && mc().options.toggleCrouch().get());
        mc().options.setCameraType(CameraType.FIRST_PERSON);
        // One press of the perspective key moves the camera from first person to third person
        // back.
        run("bind key.crunch.perspective P", "key P", "tick");
        assertEquals(CameraType.THIRD_PERSON_BACK, mc().options.getCameraType());
        // Off, the key leaves the camera, and its presses are drained rather than kept for later.
        FeatureRegistry.get("controls.perspective").orElseThrow().setEnabled(false);
        run("key P", "tick");
        // Re-enabling and ticking is when a stored press would act, so the unchanged camera shows
        // the earlier press was not carried over.
        enable("controls.perspective");
        run("tick");
        assertEquals(CameraType.THIRD_PERSON_BACK, mc().options.getCameraType());
    }

    @Test
    void accessibilitySetsCameraShakeAndSilencesNotifications() throws Exception {
        enable("accessibility.camera_movement");
        // Enabled at its default strength, damage tilt drops to 0.0; the strength setting is
        // copied into the option, and disabling restores 1.0.
        assertEquals(0.0, mc().options.damageTiltStrength().get());
        setting("accessibility.camera_movement", "strength").set(0.5);
        assertEquals(0.5, mc().options.damageTiltStrength().get());
        FeatureRegistry.get("accessibility.camera_movement").orElseThrow().setEnabled(false);
        assertEquals(1.0, mc().options.damageTiltStrength().get());

        // With sound notifications off, a message mentioning the player prints only its chat line
        // and no sound line.
        FeatureRegistry.get("accessibility.sound_notifications").orElseThrow().setEnabled(false);
        assertEquals(List.of("chat: hi Player"), run("chat hi Player").lines().toList());
    }
}
