// Stand-in for Fabric API's AttachmentRegistry.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
	public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> init) {
		Builder<A> builder = new Builder<>(new AttachmentType<>());
		init.accept(builder);
		return builder.type;
	}

	public record Builder<A>(AttachmentType<A> type) {
		/** Nothing is saved here, so the codec is not kept. */
		public Builder<A> persistent(Codec<A> codec) {
			return this;
		}

		public Builder<A> copyOnDeath() {
			type.copyOnDeath = true;
			return this;
		}

		/** Only getAttachedOrElse is served here, so nothing calls the initializer. */
		public Builder<A> initializer(Supplier<A> initializer) {
			return this;
		}
	}
}
