// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;

public class Entity extends AttachmentTarget {
}
