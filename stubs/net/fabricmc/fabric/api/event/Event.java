// Stand-in for Fabric API's Event: keeps the listeners for the host to call.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Event<T> {
	private final List<T> listeners = new ArrayList<>();

	public void register(T listener) {
		listeners.add(listener);
	}

	public void invoke(Consumer<T> call) {
		listeners.forEach(call);
	}
}
