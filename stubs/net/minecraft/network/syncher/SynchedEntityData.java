// 替身：Minecraft
package net.minecraft.network.syncher;

import java.util.*;

public class SynchedEntityData {
    private final Map<EntityDataAccessor<?>, Object> items = new HashMap<>();

    /**
     * No define is needed here for set or get; Minecraft fails on keys that were never defined.
     */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {items.put(key, value);}

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {return (T) items.get(key);}
}
