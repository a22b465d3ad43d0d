// 替身：Minecraft
package net.minecraft;

public enum ChatFormatting { WHITE, GRAY, GREEN, YELLOW, RED, ITALIC }
