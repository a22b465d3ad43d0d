// 替身：Minecraft
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
