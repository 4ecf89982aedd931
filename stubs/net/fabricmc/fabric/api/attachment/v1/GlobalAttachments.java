// Stand-in for Fabric API's GlobalAttachments: data attached to the whole server.
package net.fabricmc.fabric.api.attachment.v1;

public class GlobalAttachments extends AttachmentTarget {
}
