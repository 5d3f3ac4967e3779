// Stand-in for Minecraft's LocalPlayer, for this mod's runs outside the game: a player at full
// health and food who can be moved, equipped and given effects.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
    private final GameProfile profile;
    private final FoodData foodData = new FoodData();
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private double x, y = 64, z;
    private float yRot;

    public LocalPlayer(String name) {
        profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
    }

    public GameProfile getGameProfile() { return profile; }
    public UUID getUUID() { return profile.id(); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYRot() { return yRot; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    /**
     * Health stays at 20 of 20 here whatever happens; in the game it falls with damage.
     */
    public float getHealth() { return 20.0F; }
    public float getMaxHealth() { return 20.0F; }
    public FoodData getFoodData() { return foodData; }
    public float getAttackStrengthScale(float partialTick) { return 1.0F; }
    /**
     * Movement is always zero here; the game's player reports its real velocity.
     */
    public Vec3 getDeltaMovement() { return Vec3.ZERO; }
    public Collection<MobEffectInstance> getActiveEffects() { return effects; }
    public void addEffect(MobEffectInstance effect) { effects.add(effect); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }
}
