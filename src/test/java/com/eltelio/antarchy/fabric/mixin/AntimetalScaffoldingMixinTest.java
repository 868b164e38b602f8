/*
 * Runs scripted commands through minecraft.run and checks the block state printed after the chosen
 * steps: placement in water, the distance cut-off at seven, and a tick after support is removed.
 */
package com.eltelio.antarchy.fabric.mixin;

import static org.junit.Assert.assertEquals;

import net.minecraft;

import org.junit.Test;

public class AntimetalScaffoldingMixinTest {

	@Test
	public void placementSetsState() throws Exception {
		// subList(1, 4) skips the line for the water command and keeps the three placements.
		assertEquals("[place@0,1,0 {waterlogged=true, distance=0, bottom=false}, place@0,2,0 {waterlogged=false, distance=0, bottom=false}, place@1,2,0 {waterlogged=false, distance=1, bottom=true}]",
				minecraft.run("water@0,1,0", "place@0,1,0", "place@0,2,0", "place@1,2,0").subList(1, 4).toString());
	}

	@Test
	public void survivesOnlyBelowDistanceSeven() throws Exception {
		// The printed {} for x=7 means canSurvive refused the placement, so the position still
		// reads as empty air.
		assertEquals("[place@6,2,0 {waterlogged=false, distance=6, bottom=true}, place@7,2,0 {}]", minecraft.run("place@0,1,0", "place@0,2,0",
				"place@1,2,0", "place@2,2,0", "place@3,2,0", "place@4,2,0", "place@5,2,0", "place@6,2,0", "place@7,2,0").subList(7, 9).toString());
	}

	@Test
	public void tickRecountsThenBreaks() throws Exception {
		// Once the block below is gone, the tick recounts distance as 2 through the neighbour;
		// after that neighbour is removed too, the next tick clears the block.
		assertEquals("[tick@0,2,0 {waterlogged=false, distance=2, bottom=true}, air@1,2,0 {}, tick@0,2,0 {}]", minecraft.run("place@0,1,0",
				"place@0,2,0", "place@1,2,0", "air@0,1,0", "tick@0,2,0", "air@1,2,0", "tick@0,2,0").subList(4, 7).toString());
	}
}
