// 替身：Minecraft
package net.minecraft.world.item;

public interface TooltipFlag {
}
