/*
 * Replaces placement, survival and the scheduled tick of the class_3736 target, but only when the
 * instance's item matches ANTIMETAL_SCAFFOLDING; any other instance falls through to the normal
 * code. Each hook computes a distance with antarchy$getDistance, then a bottom flag with
 * antarchy$isBottom from that distance. A distance of 0 means the block below supports it, and 7
 * means no support was found.
 */
package com.eltelio.antarchy.fabric.mixin;

import com.eltelio.antarchy.fabric.registry.AntarchyFabricBlocks;

import net.minecraft.class_1540;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3612;
import net.minecraft.class_3736;
import net.minecraft.class_4538;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3736.class)
public abstract class AntimetalScaffoldingMixin {

	@Inject(method = "getStateForPlacement", at = @At("HEAD"), cancellable = true)
	private void antarchy$antimetalPlacement(class_1750 context, CallbackInfoReturnable<class_2680> cir) {
		if (!this.antarchy$isAntimetalScaffolding()) {
			return;
		}
		var pos = context.method_8037();
		var level = context.method_8045();
		var distance = this.antarchy$getDistance(level, pos);
		// field_16496 records whether the fluid already at pos is class_3612.field_15910, while
		// distance and bottom flag are computed fresh.
		class_2680 state = ((class_3736) (Object) this).method_9564()
				.method_11657(class_3736.field_16496, level.method_8316(pos).method_15772().method_15780(class_3612.field_15910))
				.method_11657(class_3736.field_16495, distance)
				.method_11657(class_3736.field_16547, this.antarchy$isBottom(level, pos, distance));
		cir.setReturnValue(state);
	}

	@Inject(method = "canSurvive", at = @At("HEAD"), cancellable = true)
	private void antarchy$antimetalCanSurvive(class_2680 state, class_4538 level, class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
		if (!this.antarchy$isAntimetalScaffolding()) {
			return;
		}
		// Survival uses the same limit as the tick, so a computed distance of 7 rejects the
		// position.
		cir.setReturnValue(this.antarchy$getDistance(level, pos) < 7);
	}

	@Inject(method = "tick", at = @At("HEAD"), cancellable = true)
	private void antarchy$antimetalTick(class_2680 state, class_3218 level, class_2338 pos, class_5819 random, CallbackInfo ci) {
		if (!this.antarchy$isAntimetalScaffolding()) {
			return;
		}
		var distance = this.antarchy$getDistance(level, pos);
		var updated = state.method_11657(class_3736.field_16495, distance)
				.method_11657(class_3736.field_16547, this.antarchy$isBottom(level, pos, distance));
		// At distance 7 the block goes. If it already held 7 before this tick it is handed to
		// class_1540.method_40005; otherwise method_22352 breaks it in place.
		if (updated.method_11654(class_3736.field_16495) == 7) {
			if (state.method_11654(class_3736.field_16495) == 7) {
				class_1540.method_40005(level, pos, updated);
			} else {
				level.method_22352(pos, true);
			}
		} else if (state != updated) {
			level.method_8652(pos, updated, 3);
		}
		// Cancelling means the target's own tick never runs for this block.
		ci.cancel();
	}

	private boolean antarchy$isAntimetalScaffolding() {
		return ((class_3736) (Object) this).method_8389() == AntarchyFabricBlocks.ANTIMETAL_SCAFFOLDING.get().method_8389();
	}

	/**
	 * Starts from the block below. The same block below passes its distance up unchanged, a block
	 * below passing method_26206 returns 0 at once, and anything else leaves 7. Each same-block
	 * neighbour then offers its distance plus one, and the minimum is kept. For example, nothing
	 * below, with neighbours at 2 and 4, gives min(7, 3, 5) = 3.
	 */
	private int antarchy$getDistance(class_1922 level, class_2338 pos) {
		var belowPos = pos.method_25503().method_10098(class_2350.field_11033);
		var belowState = level.method_8320(belowPos);
		int distance = 7;
		if (belowState.method_27852((class_3736) (Object) this)) {
			distance = belowState.method_11654(class_3736.field_16495);
		} else if (belowState.method_26206(level, belowPos, class_2350.field_11036)) {
			return 0;
		}
		for (var direction : class_2350.class_2353.field_11062) {
			var neighborPos = pos.method_25503().method_10098(direction);
			var neighborState = level.method_8320(neighborPos);
			if (!neighborState.method_27852((class_3736) (Object) this)) {
				continue;
			}
			distance = Math.min(distance, neighborState.method_11654(class_3736.field_16495) + 1);
			// A neighbour's 0 plus one gives 1, the least a neighbour can offer, so scanning
			// further cannot lower it.
			if (distance == 1) {
				break;
			}
		}
		return distance;
	}

	private boolean antarchy$isBottom(class_1922 level, class_2338 pos, int distance) {
		// Supported blocks (distance 0) are never marked as bottom.
		if (distance <= 0) {
			return false;
		}
		return !level.method_8320(pos.method_10074()).method_27852((class_3736) (Object) this);
	}
}
