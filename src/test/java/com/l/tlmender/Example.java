/*
 * Runs the mod's features in order on one server-side level with one owner, and prints a line for
 * each result, which TLMEnderTest captures and matches. Registration and bauble binding come first
 * because every later lookup reads what they fill. The wa part puts the bauble on a maid, removes
 * her, stores her and reloads her. The ender_clean part clicks as the owner, as a stranger and on
 * a sleeping maid, and the flight part drives fresh maids through tick. The owner and its message
 * list are shared throughout, so which message sits at a given index depends on everything before
 * it.
 */
package com.l.tlmender;

import static net.minecraft.world.entity.Entity.RemovalReason.*;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.item.ItemSmartSlab;
import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;
import com.l.tlmender.api.EntityMaidAccessor;

import java.io.PrintStream;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;

// 示例：替宿主构造模组、绑定饰品，再在服务端世界里跑每个作业
public class Example {
    public static void main(String[] args) {
        PrintStream out = System.out;
        // The registry lookups below depend on this: in these stubs a RegistryObject and
        // ForgeRegistries.ITEMS get their item only once the DeferredRegister runs its entries.
        new TLMEnder();
        // The stub BaubleManager keeps its map in a static field, so a binding made through this
        // throwaway instance is what the later static getBauble calls read.
        new MaidExtension().bindMaidBauble(new BaubleManager());
        for (String name : List.of("ender_clean", "wa", "flight_bauble")) {
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(TLMEnder.MOD_ID, name));
            Object bauble = BaubleManager.getBauble(new ItemStack(item));
            out.println("registered " + name + ": " + item.getClass().getSimpleName() + ", bauble " + (bauble == null ? null : bauble.getClass().getSimpleName()));
        }
        Level level = new Level(new MinecraftServer(), false);
        ServerPlayer owner = new ServerPlayer(level);
        EntityMaid maid = maid(level, owner);

        ItemStack wa = new ItemStack(TLMEnder.WA.get());
        BaubleManager.getBauble(wa).onPutOn(maid, wa);
        owner.messages.forEach(message -> out.println("wa on, owner got: " + show(message)));
        out.println("hurt cancelled: " + BaubleManager.getBauble(wa).onInjured(maid, wa, null, null));
        maid.m_142687_(KILLED);
        out.println("killed, alive: " + maid.m_6084_());
        // Any stack will do: the stub storeMaidData writes the maid's saved data under MaidInfo on
        // whatever stack it is given.
        ItemStack slab = new ItemStack(TLMEnder.WA.get());
        ItemSmartSlab.storeMaidData(slab, maid);
        maid.m_142687_(DISCARDED);
        // getCompound gives an empty tag when MaidInfo is missing, so a failed store prints false
        // here instead of throwing.
        out.println("in slab, alive: " + maid.m_6084_() + ", MakoraWheel: " + slab.getOrCreateTag().getCompound("MaidInfo").m_128441_("MakoraWheel"));
        maid = maid(level, owner);
        maid.m_7378_(slab.getOrCreateTag().getCompound("MaidInfo"));
        out.println("restored wheel: " + ((EntityMaidAccessor) maid).tLM_Ender_0_1$getWheel());

        Item enderClean = TLMEnder.ENDER_CLEAN.get();
        ItemStack clean = new ItemStack(enderClean);
        ItemStack sword = new ItemStack(enderClean);
        ItemStack helmet = new ItemStack(enderClean);
        ItemStack ring = new ItemStack(enderClean);
        maid.m_8061_(EquipmentSlot.MAINHAND, sword);
        maid.m_8061_(EquipmentSlot.HEAD, helmet);
        CuriosApi.getCuriosInventory(maid).ifPresent(curios -> curios.getCurios().get("ring").getStacks().setStackInSlot(0, ring));
        // Cleared so that index 0 below holds the message from this click.
        owner.messages.clear();
        out.println("owner clicks: " + enderClean.onLeftClickEntity(clean, owner, maid));
        out.println("dropped sword, helmet, ring: " + level.drops.equals(List.of(sword, helmet, ring)));
        // Max health prints 20.0 because the stub's max health attribute defaults to 20.0.
        out.println("owner got: " + show(owner.messages.get(0)) + ", GUI: " + (owner.containerMenu == maid) + ", cooldown " + owner.m_36335_().cooldowns.get(enderClean));
        out.println("stranger clicks: " + enderClean.onLeftClickEntity(clean, new ServerPlayer(level), maid));
        maid.startSleeping(new BlockPos(0, 0, 0));
        enderClean.onLeftClickEntity(clean, owner, maid);
        out.println("asleep, owner got: " + show(owner.messages.get(2)));

        maid = maid(level, owner);
        maid.m_21566_().m_8126_();
        out.println(maid.m_21566_().getClass().getSimpleName() + ", no bauble, flying: " + ((EntityMaidAccessor) maid).tLM_Ender_0_1$isFlying());
        owner.setPos(10, 0, 0);
        tick(maid);
        out.println("owner 10 off: velocity " + maid.m_20184_() + ", yaw " + maid.m_146908_());
        // IMaidTask's only method is getUid, so a lambda serves as a task with that id.
        maid.setTask(() -> new ResourceLocation("touhou_little_maid", "ranged_attack"));
        LivingEntity enemy = new LivingEntity(level);
        enemy.setPos(5, 0, 0);
        maid.m_6274_().setMemory(MemoryModuleType.f_26372_, enemy);
        tick(maid);
        out.println("ranged: radius " + maid.m_21535_() + ", velocity " + maid.m_20184_());
        maid.m_6274_().m_21936_(MemoryModuleType.f_26372_);
        maid.homeModeEnable = true;
        int ticks = 0;
        // The 99-tick cap ends the loop if the value never leaves 40.0; the expected count is 32.
        for (; maid.m_21535_() == 40.0F && ticks < 99; ticks++) {tick(maid);}
        out.println("cleared: radius " + maid.m_21535_() + " after " + ticks + " ticks");
    }

    static EntityMaid maid(Level level, ServerPlayer owner) {
        EntityMaid maid = new EntityMaid(level);
        maid.tame(owner);
        maid.setCustomName(Component.m_237113_("Reimu"));
        return maid;
    }

    // TLM 每刻让所戴饰品 tick，游戏每刻让移动控制 tick
    static void tick(EntityMaid maid) {
        // A new stack on every call, so nothing kept on the stack lasts from one tick to the next.
        ItemStack bauble = new ItemStack(TLMEnder.FLIGHT_BAUBLE.get());
        BaubleManager.getBauble(bauble).onTick(maid, bauble);
        maid.m_21566_().m_8126_();
    }

    // 文字和最后一段的格式
    static String show(Component message) {
        // Uses the style of the last sibling, or the message's own style when there are no
        // siblings; example output "Max health: 20.0 [GREEN]". A component that is not a
        // MutableComponent makes the cast throw.
        List<Component> parts = ((MutableComponent) message).getSiblings();
        return message.getString() + " " + ((MutableComponent) (parts.isEmpty() ? message : parts.get(parts.size() - 1))).getStyle();
    }
}
