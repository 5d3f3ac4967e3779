// Stand-in for Minecraft's FoodProperties, for this mod's runs outside the game.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation) {
}
