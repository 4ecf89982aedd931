// Stand-in for Minecraft's AttributeInstance: one entity's value of an attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
	private final double baseValue;
	private final Map<Identifier, AttributeModifier> modifiers = new HashMap<>();

	public AttributeInstance(Attribute attribute) {
		baseValue = attribute.defaultValue;
	}

	public double getBaseValue() {
		return baseValue;
	}

	/**
	 * Modifiers are summed without the clamping to the attribute's range that Minecraft applies.
	 */
	public double getValue() {
		return baseValue + modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum();
	}

	public void removeModifier(Identifier id) {
		modifiers.remove(id);
	}

	public void addPermanentModifier(AttributeModifier modifier) {
		if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
			throw new IllegalArgumentException("Modifier is already applied on this attribute: " + modifier.id());
		}
	}
}
