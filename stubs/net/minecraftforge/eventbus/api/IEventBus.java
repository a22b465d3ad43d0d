// 替身：Forge
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
