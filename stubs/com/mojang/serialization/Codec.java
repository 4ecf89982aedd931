// Stand-in for DataFixerUpper's Codec: only the constants the mod names; nothing is saved here.
package com.mojang.serialization;

public interface Codec<A> {
	Codec<Integer> INT = new Codec<>() {};
	Codec<Boolean> BOOL = new Codec<>() {};
}
