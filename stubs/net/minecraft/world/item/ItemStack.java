// 替身：Minecraft
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);
    private final Item item;
    private CompoundTag tag;

    public ItemStack(Item item) {this.item = item;}

    public Item getItem() {return item;}
    /**
     * Empty means a null item only; no count or air check.
     */
    public boolean m_41619_() {return item == null;}

    public CompoundTag getOrCreateTag() {
        if (tag == null) {tag = new CompoundTag();}
        return tag;
    }
}
