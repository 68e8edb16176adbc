package com.valrivex.mortalsgods.block;

import com.valrivex.mortalsgods.altar.AltarService;
import com.valrivex.mortalsgods.net.Network;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The mod's own altar focus. Right-clicked with an empty hand it opens the worship screen, or
 * prints the altar checklist when the altar is not armed.
 */
public class AltarLecternBlock extends Block {

    public AltarLecternBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (!level.isClientSide() && player instanceof ServerPlayer sp && !Network.openWorship(sp)) {
            // This lectern is checked first, even when another altar block is nearer.
            AltarService.diagnose(sp, pos).report(sp);
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
