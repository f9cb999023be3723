package com.drarinex.drarinex.utils;

public final class KotlinExtensionsKt {

	public static final boolean isOdd(int $this$isOdd) {
		// For negative odd values % 2 gives -1, so isOdd(-3) returns false.
		return ($this$isOdd % 2 == 1);
	}
}
