// Stand-in for Minecraft's EquipmentSlot, for this mod's runs outside the game.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, FEET, LEGS, CHEST, HEAD }
