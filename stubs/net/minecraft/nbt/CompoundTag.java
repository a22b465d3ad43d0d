// 替身：Minecraft
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public void m_128379_(String key, boolean value) {tags.put(key, value);}
    public boolean m_128441_(String key) {return tags.containsKey(key);}
    public boolean m_128471_(String key) {return Boolean.TRUE.equals(tags.get(key));}
    public void put(String key, CompoundTag tag) {tags.put(key, tag);}
    public CompoundTag getCompound(String key) {return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();}
}
