// Stand-in for Minecraft's Attributes: the ones the mod sets, with their defaults.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
	public static final Holder<Attribute> SCALE = new Holder<>(new Attribute(1.0));
	public static final Holder<Attribute> SAFE_FALL_DISTANCE = new Holder<>(new Attribute(3.0));
	public static final Holder<Attribute> FALL_DAMAGE_MULTIPLIER = new Holder<>(new Attribute(1.0));
}
