// 替身：Minecraft
package net.minecraft.world.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    private final int maxStackSize;

    public Item(Properties properties) {maxStackSize = properties.maxStackSize;}

    public int getMaxStackSize() {return maxStackSize;}
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {return false;}
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}

    public static class Properties {
        private int maxStackSize = 64;

        public Properties m_41487_(int size) {maxStackSize = size; return this;}
    }
}
