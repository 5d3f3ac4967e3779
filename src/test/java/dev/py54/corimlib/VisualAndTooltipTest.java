/*
 * Checks the visual and tooltip features by calling their mixin handlers through
 * TestClient.callMixin on empty anonymous subclasses of each mixin class. It also reads game
 * options, fog state and the launcher's tooltip printout. The handlers get CallbackInfo objects
 * built here, so a test sees a cancel or a replaced return value directly. The setting helper,
 * also used by PerformanceAndScreenshotsTest, finds a registered feature's setting by id and casts
 * it to the type the caller names. Before and after each test the client is reset and the level
 * goes back to the overworld.
 */
package dev.py54.corimlib;

import static dev.py54.corimlib.TestClient.callMixin;
import static dev.py54.corimlib.TestClient.enable;
import static dev.py54.corimlib.TestClient.mc;
import static dev.py54.corimlib.TestClient.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.py54.corimlib.feature.Feature;
import dev.py54.corimlib.feature.FeatureRegistry;
import dev.py54.corimlib.features.TooltipFeatures;
import dev.py54.corimlib.mixin.LightmapRenderStateExtractorMixin;
import dev.py54.corimlib.mixin.ScrollableTooltipMixin;
import dev.py54.corimlib.mixin.ScrollableTooltipMouseMixin;
import dev.py54.corimlib.mixin.WeatherEffectsMixin;
import dev.py54.corimlib.settings.Setting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.LightmapRenderStateExtractor;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.client.renderer.state.LightmapRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.util.FormattedCharSequence;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The visual features and the tooltip features. */
class VisualAndTooltipTest {
    @BeforeEach
    @AfterEach
    void reset() throws Exception {
        TestClient.reset();
        // The fullbright test moves the level to the nether; setting the overworld here keeps that
        // dimension rule from reaching later tests.
        mc().level.dimension = new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "overworld"));
    }

    @SuppressWarnings("unchecked")
    static <T> Setting<T> setting(String featureId, String settingId) {
        Feature feature = FeatureRegistry.get(featureId).orElseThrow();
        // The cast is unchecked, so a wrong type argument only fails where the value is used; an
        // unknown feature or setting id throws NoSuchElementException from orElseThrow.
        return (Setting<T>) feature.settings().stream().filter(s -> s.id().equals(settingId)).findFirst().orElseThrow();
    }

    private static LightmapRenderState lightmap() throws Exception {
        LightmapRenderState state = new LightmapRenderState();
        // The game's extractor fills the state first, then the fullbright handler runs on that
        // result with partial tick 1, as it would after extract in game.
        new LightmapRenderStateExtractor().extract(state, 1f);
        callMixin(LightmapRenderStateExtractorMixin.class, new LightmapRenderStateExtractorMixin() {
        }, "crunch$fullbright", state, 1f, new CallbackInfo("extract", false));
        return state;
    }

    @Test
    void fullbrightSetsTheLightmapWithItsIntensityExceptWhereItsDimensionRuleSaysNot() throws Exception {
        // With fullbright off the handler leaves the game's darkness scale of 1.
        assertEquals(1.0F, lightmap().darknessEffectScale);
        enable("visual.fullbright");
        VisualAndTooltipTest.<Boolean>setting("visual.fullbright", "smooth").set(false);
        VisualAndTooltipTest.<Double>setting("visual.fullbright", "intensity").set(3.0);
        // With smoothing off, brightness jumps straight to the intensity, 3, and the darkness
        // scale is zeroed.
        assertEquals(3.0F, lightmap().brightness);
        assertEquals(0.0F, lightmap().darknessEffectScale);

        VisualAndTooltipTest.<Boolean>setting("visual.fullbright", "smooth").set(true);
        VisualAndTooltipTest.<Double>setting("visual.fullbright", "intensity").set(5.0);
        // With smoothing on, raising the intensity from 3 to 5 moves brightness only part of the
        // way per call, so one reading lies strictly between them.
        float eased = lightmap().brightness;
        assertTrue(eased > 3.0F && eased < 5.0F);

        mc().level.dimension = new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "the_nether"));
        // In the nether with apply_nether off, the handler leaves the state alone, so darkness
        // stays at 1.
        VisualAndTooltipTest.<Boolean>setting("visual.fullbright", "apply_nether").set(false);
        assertEquals(1.0F, lightmap().darknessEffectScale);
    }

    @Test
    void gammaAndFullbrightExcludeEachOther() {
        Options options = mc().options;
        VisualAndTooltipTest.<Double>setting("visual.gamma", "value").set(0.3);
        // Enabling both in this order leaves only the later one, gamma, on, and its 0.3 goes into
        // the gamma option.
        enable("visual.fullbright", "visual.gamma");
        assertFalse(FeatureRegistry.get("visual.fullbright").orElseThrow().isEnabled());
        assertEquals(0.3, options.gamma().get());
        // Enabling fullbright again switches gamma off, and the gamma option goes back to 1.0.
        enable("visual.fullbright");
        assertFalse(FeatureRegistry.get("visual.gamma").orElseThrow().isEnabled());
        assertEquals(1.0, options.gamma().get());
    }

    @Test
    void visualTogglesDriveTheGameOptionsFogAndWeather() throws Exception {
        Options options = mc().options;
        CallbackInfo weather = new CallbackInfo("render", true);
        // With the features at their defaults the handler lets weather render.
        callMixin(WeatherEffectsMixin.class, new WeatherEffectsMixin() {
        }, "crunch$hideWeather", weather);
        assertFalse(weather.isCancelled());

        enable("visual.fog", "visual.particles", "visual.screen_effects");
        // These four act when switched off, hiding their effect, while fog, particles and screen
        // effects act when switched on.
        FeatureRegistry.get("visual.weather").orElseThrow().setEnabled(false);
        FeatureRegistry.get("visual.entity_shadows").orElseThrow().setEnabled(false);
        FeatureRegistry.get("visual.vignette").orElseThrow().setEnabled(false);
        FeatureRegistry.get("visual.view_bobbing").orElseThrow().setEnabled(false);
        // The same callback object is passed again and is now cancelled, because weather is off.
        callMixin(WeatherEffectsMixin.class, new WeatherEffectsMixin() {
        }, "crunch$hideWeather", weather);
        assertTrue(weather.isCancelled());
        assertFalse(FogRenderer.isFogEnabled());
        // DECREASED is what the particles feature sets at its default level, and changing the
        // level setting reaches the option at once.
        assertEquals(ParticleStatus.DECREASED, options.particles().get());
        VisualAndTooltipTest.<ParticleStatus>setting("visual.particles", "level").set(ParticleStatus.MINIMAL);
        assertEquals(ParticleStatus.MINIMAL, options.particles().get());
        assertEquals(0.0, options.screenEffectScale().get());
        assertFalse(options.entityShadows().get() || options.vignette().get() || options.bobView().get());

        // Reset must undo each option the features pushed: fog on, particles ALL, screen effects
        // 1.0.
        TestClient.reset();
        assertTrue(FogRenderer.isFogEnabled());
        assertEquals(ParticleStatus.ALL, options.particles().get());
        assertEquals(1.0, options.screenEffectScale().get());
    }

    @Test
    void tooltipsGainDurabilityIdStackSizeAndFoodLines() throws Exception {
        enable("tooltip.item_id", "tooltip.stack_info");
        // 61/1561 is damage over maximum, so durability shows 1561 - 61 = 1500 left; each added
        // line is printed with its colour in hex.
        assertEquals("Diamond Sword\nDurability: 1500 / 1561  #808080\nminecraft:diamond_sword  #606060\n"
                + "Max Stack Size: 1  #808080\n", run("tooltip diamond_sword 61/1561"));
        assertTrue(run("tooltip bread food:5/6.0").endsWith("Nutrition: 5  Saturation: 6.0  #80C080\n"));
    }

    @Test
    void enchantmentsAreColouredByLevelOrRainbowAtTheirMaxLevel() throws Exception {
        enable("tooltip.colored_enchants");
        // In the default mode colour follows the level alone, even at max level: Fire Aspect 2/2
        // stays orange and Protection 4/4 is red.
        assertEquals("Book\nSharpness I  #AAAAAA\nFire Aspect II  #FFA500\nProtection IV  #FF5555\n",
                run("tooltip book sharpness:1/5 fire_aspect:2/2 protection:4/4"));
        VisualAndTooltipTest.<TooltipFeatures.EnchantColorMode>setting("tooltip.colored_enchants", "mode")
                .set(TooltipFeatures.EnchantColorMode.MAX_LEVEL_RAINBOW);
        // In rainbow mode a max-level line gets a computed colour, checked only as six hex digits,
        // while Sharpness I, below its max of 5, prints with no colour.
        String rainbow = run("tooltip book sharpness:1/5 fire_aspect:2/2");
        assertTrue(rainbow.contains("Sharpness I\n"));
        assertTrue(rainbow.matches("(?s).*Fire Aspect II  #[0-9A-F]{6}\n"));
    }

    @Test
    void longTooltipsAreCappedAndShiftScrollMovesTheWindow() throws Exception {
        List<ClientTooltipComponent> lines = new ArrayList<>();
        for (int i = 0; i < 14; i++) lines.add(ClientTooltipComponent.create(new FormattedCharSequence("line " + i)));
        // With the feature off the handler returns the list unchanged.
        assertEquals(lines, window(lines));

        enable("tooltip.scrollable");
        List<ClientTooltipComponent> shown = window(lines);
        // Fourteen lines become ten shown plus a hint line, and the hint reports 14 - 10 = 4 more.
        assertEquals(11, shown.size());
        assertEquals(lines.get(0), shown.get(0));
        assertEquals("↕ 4 more - hold Shift + scroll", ((ClientTooltipComponent.Text) shown.get(10)).text().text());

        CallbackInfo plain = scroll();
        // Scrolling without Shift is left to the game.
        assertFalse(plain.isCancelled());
        run("hold LEFT_SHIFT");
        CallbackInfo shifted = scroll();
        run("release LEFT_SHIFT");
        assertTrue(shifted.isCancelled());
        assertEquals(lines.get(1), window(lines).get(0));
    }

    @SuppressWarnings("unchecked")
    private static List<ClientTooltipComponent> window(List<ClientTooltipComponent> lines) throws Exception {
        // Reflection returns Object, so the windowed list the handler returns is cast back here.
        return (List<ClientTooltipComponent>) callMixin(ScrollableTooltipMixin.class, new ScrollableTooltipMixin() {
        }, "crunch$windowTooltip", lines, mc().font, lines, 0, 0, null, null, false);
    }

    private static CallbackInfo scroll() throws Exception {
        // The callback is cancellable, so the handler can cancel the game's scroll when it takes
        // the event.
        CallbackInfo ci = new CallbackInfo("onScroll", true);
        // Window handle 1, no horizontal scroll and a vertical offset of -1.0, one notch of the
        // wheel.
        callMixin(ScrollableTooltipMouseMixin.class, new ScrollableTooltipMouseMixin() {
        }, "crunch$scrollTooltip", 1L, 0.0, -1.0, ci);
        return ci;
    }
}
