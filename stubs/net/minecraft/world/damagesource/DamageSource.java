// 替身：Minecraft
package net.minecraft.world.damagesource;

public class DamageSource {
}
