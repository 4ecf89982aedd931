// Stand-in for Fabric API's AttachmentTarget: the data attached to an entity or to the server.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.HashMap;
import java.util.Map;

public class AttachmentTarget {
	private final Map<AttachmentType<?>, Object> attached = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <A> A getAttachedOrElse(AttachmentType<A> type, A fallback) {
		return (A) attached.getOrDefault(type, fallback);
	}

	public <A> void setAttached(AttachmentType<A> type, A value) {
		attached.put(type, value);
	}

	/** What a respawned player keeps: the attachments marked copyOnDeath. */
	public void copyOnDeathTo(AttachmentTarget target) {
		attached.forEach((type, value) -> {
			if (type.copyOnDeath) target.attached.put(type, value);
		});
	}
}
