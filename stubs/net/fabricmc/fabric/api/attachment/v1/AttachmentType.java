// Stand-in for Fabric API's AttachmentType: whether it is persistent and copied on death.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

public final class AttachmentType<A> {
	Codec<A> codec;
	boolean copyOnDeath;
}
