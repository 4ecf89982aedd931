// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public class LivingEntity extends Entity {
	private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();

	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.computeIfAbsent(attribute, key -> new AttributeInstance(key.value()));
	}

	/**
	 * Only the after-death listeners run here, unlike Minecraft's fuller die.
	 */
	public void die(DamageSource source) {
		ServerLivingEntityEvents.AFTER_DEATH.invoke(listener -> listener.afterDeath(this, source));
	}
}
