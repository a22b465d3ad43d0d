// 替身：Minecraft
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;

public class Level {
    public final boolean f_46443_;
    public final List<ItemStack> drops = new ArrayList<>();
    private final MinecraftServer server;

    public Level(MinecraftServer server, boolean isClientSide) {
        this.server = server;
        this.f_46443_ = isClientSide;
    }

    public MinecraftServer m_7654_() {return server;}
}
