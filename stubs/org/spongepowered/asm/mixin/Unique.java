// 替身：Mixin
package org.spongepowered.asm.mixin;

public @interface Unique {
}
