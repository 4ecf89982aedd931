// Stand-in for Brigadier's Command: what a literal runs, and what one success returns.
package com.mojang.brigadier;

public interface Command<S> {
	int SINGLE_SUCCESS = 1;

	int run(CommandDispatcher.Context<S> context);
}
