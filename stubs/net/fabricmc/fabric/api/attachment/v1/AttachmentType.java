// Stand-in for Fabric API's AttachmentType: whether it is copied on death.
package net.fabricmc.fabric.api.attachment.v1;

public final class AttachmentType<A> {
	boolean copyOnDeath;
}
