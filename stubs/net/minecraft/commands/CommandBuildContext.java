// Stand-in for Minecraft's CommandBuildContext; the mod calls none of its members.
package net.minecraft.commands;

public interface CommandBuildContext {
}
