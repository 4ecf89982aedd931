// Stand-in for Fabric API's GlobalAttachmentsProvider.
package net.fabricmc.fabric.api.attachment.v1;

public interface GlobalAttachmentsProvider {
	GlobalAttachments globalAttachments();
}
