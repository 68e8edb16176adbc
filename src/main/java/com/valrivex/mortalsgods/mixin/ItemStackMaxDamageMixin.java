/*
 * Hooks the return of the stack's maximum-durability lookup so that a per-stack integer tag can
 * raise the value the game sees, but never lower it.
 */
package com.valrivex.mortalsgods.mixin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 让物品的最大耐久可由 stack NBT 中的 mortalsgods_max_damage 抬高。
 *
 * <p>做法：注入 ItemStack#getMaxDamage，若该 NBT 值大于原返回值，则将返回值替换为它。
 *
 * <p>ItemStack 方法名在不同映射下可能不同，这里同时提供两套方法名，避免因映射不一致直接崩溃。
 */
@Mixin(ItemStack.class)
public abstract class ItemStackMaxDamageMixin {

    /**
     * srg:  m_41776_
     * mojmap: getMaxDamage
     * require=0: 找不到也不让游戏崩溃。
     */
    @Inject(method = {"getMaxDamage()I", "m_41776_()I"}, at = @At("RETURN"), cancellable = true, require = 0, remap = false)
    private void mortalsgods$boostedMaxDamage(CallbackInfoReturnable<Integer> cir) {
        // Casting through Object lets the mixin treat itself as the target ItemStack, since the
        // compiler does not know the two types match.
        ItemStack self = (ItemStack) (Object) this;

        CompoundTag tag = self.m_41783_();
        // Stacks without a tag keep the original value.
        if (tag == null) return;
        if (!tag.m_128441_("mortalsgods_max_damage")) return;

        int boosted = tag.m_128451_("mortalsgods_max_damage");

        int base = cir.getReturnValueI();
        // For example, with a base of 250 and a tag of 1000, the result is 1000; with a tag of
        // 100, it stays 250.
        if (boosted > base) {
            cir.setReturnValue(boosted);
        }
    }
}
