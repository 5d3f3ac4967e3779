// Stand-in for Minecraft's FoodData, for this mod's runs outside the game: full food.
package net.minecraft.world.food;

public class FoodData {
    public int getFoodLevel() {
        return 20;
    }

    public float getSaturationLevel() {
        return 5.0F;
    }
}
