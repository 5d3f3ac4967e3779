// Stand-in for NeoForge's Dist, for this mod's runs outside the game.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
