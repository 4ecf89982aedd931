// Stand-in for Brigadier's CommandDispatcher, with its literal builder and command context.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandDispatcher<S> {
	private final Literal<S> root = new Literal<>("");

	public void register(Literal<S> command) {
		root.then(command);
	}

	public int execute(String line, S source) {
		Literal<S> node = root;
		for (String word : line.trim().split(" +")) {
			node = node.children.get(word);
			if (node == null || !node.requirement.test(source)) {
				node = root;
				break;
			}
		}
		// Unknown words, failed requirements and incomplete commands all throw
		// IllegalArgumentException here, unlike Brigadier, which throws CommandSyntaxException.
		if (node.command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + line);
		return node.command.run(() -> source);
	}

	public interface Context<S> {
		S getSource();
	}

	public static class Literal<S> {
		private final Map<String, Literal<S>> children = new HashMap<>();
		private Predicate<S> requirement = source -> true;
		private Command<S> command;
		private final String name;

		public Literal(String name) {
			this.name = name;
		}

		public Literal<S> requires(Predicate<S> requirement) {
			this.requirement = requirement;
			return this;
		}

		public Literal<S> then(Literal<S> child) {
			children.put(child.name, child);
			return this;
		}

		public Literal<S> executes(Command<S> command) {
			this.command = command;
			return this;
		}
	}
}
