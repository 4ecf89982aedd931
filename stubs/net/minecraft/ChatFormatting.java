// Stand-in for Minecraft's ChatFormatting: the constants the mod uses.
package net.minecraft;

public enum ChatFormatting {
	GREEN, RED, DARK_RED, DARK_GRAY, GRAY, GOLD, AQUA, WHITE, BOLD
}
