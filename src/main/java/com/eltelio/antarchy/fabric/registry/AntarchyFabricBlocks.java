/*
 * Exposes the scaffolding block through a memoized supplier, so the first get builds it and later
 * gets reuse it.
 */
package com.eltelio.antarchy.fabric.registry;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.class_3736;

public final class AntarchyFabricBlocks {

	public static final Supplier<class_3736> ANTIMETAL_SCAFFOLDING = Suppliers.memoize(class_3736::new);
}
