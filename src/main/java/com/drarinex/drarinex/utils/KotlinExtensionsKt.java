package com.drarinex.drarinex.utils;

public final class KotlinExtensionsKt {

	public static final boolean isOdd(int $this$isOdd) {
		// For negative odd values % 2 gives -1, so the remainder is compared with 0.
		return ($this$isOdd % 2 != 0);
	}
}
