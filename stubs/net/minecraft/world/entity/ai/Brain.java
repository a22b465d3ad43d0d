// 替身：Minecraft
package net.minecraft.world.entity.ai;

import java.util.*;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.schedule.Activity;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Set<Activity> activeActivities = new HashSet<>();

    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) {return Optional.ofNullable((U) memories.get(type));}
    public <U> void setMemory(MemoryModuleType<U> type, U value) {memories.put(type, value);}
    public void m_21936_(MemoryModuleType<?> type) {memories.remove(type);}
    public boolean m_21954_(Activity activity) {return activeActivities.contains(activity);}

    /**
     * Always switches; Minecraft first checks the activity's memory requirements and keeps core
     * activities.
     */
    public void setActiveActivityIfPossible(Activity activity) {
        activeActivities.clear();
        activeActivities.add(activity);
    }
}
