/*
 * Builds the HUD content. register() creates two plain Features that hide the vanilla bars and
 * instantiates one anonymous HudLineFeature subclass per line. Each subclass registers itself
 * through its constructor, so register() keeps no references to them. Each text() reads live
 * client state and returns null when the object it needs (player, level, connection or gameMode)
 * is absent, so the overlay skips that line. The two accessors at the end read the stored Features
 * and depend on register() having run first.
 */
package dev.py54.corimlib.hud;

import dev.py54.corimlib.feature.Category;
import dev.py54.corimlib.feature.Feature;
import dev.py54.corimlib.feature.FeatureRegistry;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

// Registers every HUD line plus the vanilla health/hunger bar toggles
public final class HudFeatures
{
    /**
     * 24-hour clock with seconds, e.g. 14:05:09.
     */
    private static final DateTimeFormatter CLOCK_FORMAT = DateTimeFormatter.ofPattern("HH:mm:ss");

    /**
     * Indexed by yaw in 45-degree steps, starting at yaw 0 and moving through increasing yaw.
     */
    private static final String[] DIRECTIONS = {"S", "SW", "W", "NW", "N", "NE", "E", "SE"};

    /**
     * Assigned only in register(), so the accessors below must not run before it.
     */
    private static Feature hideHealthBar;

    private static Feature hideHungerBar;

    private HudFeatures() {}

    public static void register()
    {
        // Plain Features with no HUD line; they are off by default and only act as switches read
        // through the accessors.
        HudFeatures.hideHealthBar = new Feature("hud.hide_health_bar", "Hide Vanilla Health Bar",
            "Hides the vanilla heart icons - pair with the Health HUD line below for a numeric replacement.",
            Category.HUD, false);
        FeatureRegistry.register(HudFeatures.hideHealthBar);

        HudFeatures.hideHungerBar = new Feature("hud.hide_hunger_bar", "Hide Vanilla Hunger Bar",
            "Hides the vanilla hunger icons - pair with the Food Info HUD line below for a numeric replacement.",
            Category.HUD, false);
        FeatureRegistry.register(HudFeatures.hideHungerBar);

        // The arguments after the description are the default enabled state and the default X and
        // Y, which only apply while Custom Position is on.
        new HudLineFeature("health", "Health", "Shows your current/max health as a number.", false, 4, 4)
        {
            @Override
            public String text(final Minecraft mc)
            {
                if (mc.player == null)
                    return null;
                // Both numbers are rounded to whole values, so 19.5 health shows as 20.
                return "Health: " + Math.round(mc.player.getHealth()) + " / "
                    + Math.round(mc.player.getMaxHealth());
            }
        };

        new HudLineFeature("fps", "FPS", "Shows current frames per second.", true, 4, 4)
        {
            @Override
            public String text(final Minecraft mc)
            {
                // FrameStats.fps() is the frame count of the last completed one-second window, so
                // this value changes once a second.
                return "FPS: " + FrameStats.fps();
            }
        };

        new HudLineFeature("ping", "Ping", "Shows your connection latency in milliseconds.", false, 4, 14)
        {
            @Override
            public String text(final Minecraft mc)
            {
                if (mc.player == null || mc.getConnection() == null)
                    return null;
                // Looks up the local player's own tab-list entry by UUID; while that entry is
                // missing the line returns null and stays hidden.
                final PlayerInfo info = mc.getConnection().getPlayerInfo(mc.player.getUUID());
                return info == null ? null : "Ping: " + info.getLatency() + "ms";
            }
        };

        new HudLineFeature("coordinates", "Coordinates", "Shows your current X/Y/Z position.", true, 4, 24)
        {
            @Override
            public String text(final Minecraft mc)
            {
                if (mc.player == null)
                    return null;
                return String.format("XYZ: %.1f, %.1f, %.1f", mc.player.getX(), mc.player.getY(), mc.player.getZ());
            }
        };

        new HudLineFeature("direction", "Direction", "Shows the compass direction you're facing.", false, 4, 34)
        {
            @Override
            public String text(final Minecraft mc)
            {
                if (mc.player == null)
                    return null;
                // Rounds yaw to the nearest multiple of 45 and masks with 7, which folds whole
                // turns and negative results into 0 to 7. Yaw -90 gives -2, and -2 & 7 is 6, "E";
                // yaw 200 gives round(4.44) = 4, "N"; yaw 350 gives 8 & 7 = 0, "S".
                final int index = Math.round(mc.player.getYRot() / 45f) & 7;
                return "Facing: " + HudFeatures.DIRECTIONS[index];
            }
        };

        new HudLineFeature("biome", "Biome", "Shows the biome you're standing in.", false, 4, 44)
        {
            @Override
            public String text(final Minecraft mc)
            {
                if (mc.player == null || mc.level == null)
                    return null;
                // Shows only the path of the biome's registry key, without its namespace; a biome
                // with no key reads "unknown".
                return "Biome: " + mc.level.getBiome(mc.player.blockPosition()).unwrapKey()
                    .map(k -> k.identifier().getPath()).orElse("unknown");
            }
        };

        new HudLineFeature("dimension", "Dimension", "Shows the dimension you're in.", false, 4, 54)
        {
            @Override
            public String text(final Minecraft mc)
            {
                if (mc.level == null)
                    return null;
                return "Dimension: " + mc.level.dimension().identifier().getPath();
            }
        };

        new HudLineFeature("game_time", "In-Game Time", "Shows the current in-game (Minecraft) time.", false, 4, 64)
        {
            @Override
            public String text(final Minecraft mc)
            {
                if (mc.level == null)
                    return null;
                // Reduces the clock to one 24000-tick day; every 1000 ticks is an hour, and the +6
                // makes tick 0 read 06:00. Tick 18000 gives (18 + 6) % 24 = 00 hours, and tick
                // 6500 gives 12 hours and 500 × 60 / 1000 = 30 minutes, so 12:30.
                final long ticks = mc.level.getOverworldClockTime() % 24000L;
                final long hours = (ticks / 1000L + 6) % 24;
                final long minutes = (ticks % 1000L) * 60 / 1000L;
                return String.format("Game Time: %02d:%02d", hours, minutes);
            }
        };

        new HudLineFeature("real_clock", "Real-World Clock", "Shows your system clock time.", false, 4, 74)
        {
            @Override
            public String text(final Minecraft mc)
            {
                return "Clock: " + LocalTime.now().format(HudFeatures.CLOCK_FORMAT);
            }
        };

        new HudLineFeature("day_counter", "Day Counter", "Shows the current in-game day number.", false, 4, 84)
        {
            @Override
            public String text(final Minecraft mc)
            {
                if (mc.level == null)
                    return null;
                // Integer division counts whole 24000-tick days from 0, so tick 30000 shows Day 1.
                return "Day: " + mc.level.getOverworldClockTime() / 24000L;
            }
        };

        new HudLineFeature("armor_durability", "Armor Durability", "Shows the durability of your worn armor.", false, 4, 94)
        {
            @Override
            public String text(final Minecraft mc)
            {
                final LocalPlayer player = mc.player;
                if (player == null)
                    return null;
                final StringBuilder sb = new StringBuilder("Armor: ");
                boolean any = false;
                // Checks slots from head to feet, so the percentages appear in that order; empty
                // or undamageable slots are left out rather than shown as gaps.
                for (final EquipmentSlot slot : new EquipmentSlot[]{
                    EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET})
                {
                    final ItemStack stack = player.getItemBySlot(slot);
                    if (!stack.isEmpty() && stack.isDamageableItem())
                    {
                        any = true;
                        // Integer division truncates the damage share before it is subtracted, so
                        // 100 damage on a 363-durability item gives 10000 / 363 = 27 and shows
                        // 73%. max(1, ...) keeps a zero max from dividing by zero.
                        final int pct = 100 - stack.getDamageValue() * 100 / Math.max(1, stack.getMaxDamage());
                        sb.append(pct).append("% ");
                    }
                }
                // With nothing damageable worn the line hides; trim drops the trailing space.
                return any ? sb.toString().trim() : null;
            }
        };

        new HudLineFeature("held_item_durability", "Held-Item Durability", "Shows the durability of your held item.", false, 4, 104)
        {
            @Override
            public String text(final Minecraft mc)
            {
                if (mc.player == null)
                    return null;
                final ItemStack stack = mc.player.getMainHandItem();
                if (stack.isEmpty() || !stack.isDamageableItem())
                    return null;
                // Same truncating percentage as the armor line.
                final int pct = 100 - stack.getDamageValue() * 100 / Math.max(1, stack.getMaxDamage());
                return "Held: " + pct + "%";
            }
        };

        new HudLineFeature("potion_timers", "Potion Timers", "Shows active potion effects and their remaining duration.", true, 4, 114)
        {
            @Override
            public String text(final Minecraft mc)
            {
                if (mc.player == null || mc.player.getActiveEffects().isEmpty())
                    return null;
                final StringBuilder sb = new StringBuilder();
                for (final MobEffectInstance effect : mc.player.getActiveEffects())
                {
                    // Durations are in ticks at 20 per second. 1830 ticks is 91 seconds, shown as
                    // 1:31 with the seconds zero-padded.
                    final int seconds = effect.getDuration() / 20;
                    sb.append(effect.getEffect().value().getDisplayName().getString())
                        .append(' ').append(seconds / 60).append(':').append(String.format("%02d", seconds % 60))
                        .append("  ");
                }
                // Effects are separated by two spaces, and trim drops the final separator.
                return sb.toString().trim();
            }
        };

        new HudLineFeature("food_info", "Food Information", "Shows your hunger and saturation.", false, 4, 144)
        {
            @Override
            public String text(final Minecraft mc)
            {
                if (mc.player == null)
                    return null;
                final FoodData food = mc.player.getFoodData();
                return "Food: " + food.getFoodLevel() + "/20 (sat " + String.format("%.1f", food.getSaturationLevel()) + ")";
            }
        };

        new HudLineFeature("attack_cooldown", "Attack Cooldown", "Shows your attack strength charge percentage.", false, 4, 154)
        {
            @Override
            public String text(final Minecraft mc)
            {
                if (mc.player == null)
                    return null;
                // The returned scale is multiplied by 100 and rounded, so 0.456 shows as 46%.
                return "Attack: " + Math.round(mc.player.getAttackStrengthScale(1.0f) * 100) + "%";
            }
        };

        new HudLineFeature("block_break_progress", "Block Breaking Progress", "Shows progress while mining a block.", false, 4, 164)
        {
            @Override
            public String text(final Minecraft mc)
            {
                // Hidden unless a block is being mined right now.
                if (mc.gameMode == null || !mc.gameMode.isDestroying())
                    return null;
                // The destroy stage is scaled by 10, so stage 3 shows 30%.
                return "Breaking: " + mc.gameMode.getDestroyStage() * 10 + "%";
            }
        };

        new HudLineFeature("current_block", "Current Block Information", "Shows the block you're looking at.", false, 4, 174)
        {
            @Override
            public String text(final Minecraft mc)
            {
                // Only block hits count, and misses or entity hits hide the line; the type check
                // must come before the cast below.
                if (mc.hitResult == null || mc.hitResult.getType() != HitResult.Type.BLOCK || mc.level == null)
                    return null;
                final BlockPos pos = ((BlockHitResult) mc.hitResult).getBlockPos();
                return "Block: " + mc.level.getBlockState(pos).getBlock().getName().getString();
            }
        };

        new HudLineFeature("player_speed", "Player Speed", "Shows your current movement speed.", false, 4, 184)
        {
            @Override
            public String text(final Minecraft mc)
            {
                if (mc.player == null)
                    return null;
                final Vec3 v = mc.player.getDeltaMovement();
                // Horizontal speed only, with vertical motion left out; the per-tick distance is
                // multiplied by 20 ticks per second. A delta of 0.3 on x and 0.4 on z gives 0.5
                // per tick, shown as 10.00 blocks/s.
                final double speed = Math.sqrt(v.x * v.x + v.z * v.z) * 20.0;
                return String.format("Speed: %.2f blocks/s", speed);
            }
        };

        new HudLineFeature("light_level", "Light Level", "Shows the light level at your position.", false, 4, 194)
        {
            @Override
            public String text(final Minecraft mc)
            {
                if (mc.player == null || mc.level == null)
                    return null;
                final int light = mc.level.getLightEngine().getRawBrightness(mc.player.blockPosition(), 0);
                return "Light: " + light;
            }
        };

        new HudLineFeature("memory_usage", "Memory Usage", "Shows JVM heap memory usage.", false, 4, 204)
        {
            @Override
            public String text(final Minecraft mc)
            {
                final Runtime rt = Runtime.getRuntime();
                // Used heap is allocated minus free memory, in whole mebibytes after two divisions
                // by 1024; the max is the ceiling the JVM heap may grow to.
                final long usedMb = (rt.totalMemory() - rt.freeMemory()) / 1024L / 1024L;
                final long maxMb = rt.maxMemory() / 1024L / 1024L;
                return "Memory: " + usedMb + "/" + maxMb + " MB";
            }
        };

        new HudLineFeature("performance_info", "Performance Information", "Shows frame time in milliseconds.", false, 4, 214)
        {
            @Override
            public String text(final Minecraft mc)
            {
                // Frame time is the gap between the last two overlay renders, as recorded by
                // FrameStats.onFrame.
                return String.format("Frame: %.1fms", FrameStats.frameTimeMs());
            }
        };
    }

    public static boolean hideHealthBar()
    {
        return HudFeatures.hideHealthBar.isEnabled();
    }

    public static boolean hideHungerBar()
    {
        return HudFeatures.hideHungerBar.isEnabled();
    }
}
