// Stand-in for Minecraft and Fabric Loader: what the mod calls, and a start.
package net;

import com.eltelio.antarchy.fabric.mixin.AntimetalScaffoldingMixin;
import com.eltelio.antarchy.fabric.registry.AntarchyFabricBlocks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class minecraft {

	public static class class_3736 extends AntimetalScaffoldingMixin {

		public static final String field_16495 = "distance", field_16496 = "waterlogged", field_16547 = "bottom";

		public class_2680 method_9564() {
			return new class_2680(this, Map.of());
		}

		public Object method_8389() {
			return this;
		}

		// The game calling method, with the mixin woven in.
		public Object call(String method, Object vanilla, Object... args) throws Exception {
			var callback = new CallbackInfoReturnable<>(method, true, vanilla);
			var all = Arrays.copyOf(args, args.length + 1);
			all[args.length] = callback;
			for (var handler : AntimetalScaffoldingMixin.class.getDeclaredMethods()) {
				var inject = handler.getAnnotation(Inject.class);
				if (inject != null && inject.method()[0].equals(method)) {
					handler.setAccessible(true);
					handler.invoke(this, all);
				}
			}
			return callback.getReturnValue();
		}
	}

	public record class_2680(Object block, Map<String, Object> values) {

		public int method_11654(String property) {
			return (int) values.get(property);
		}

		public class_2680 method_11657(String property, Object value) {
			var copy = new LinkedHashMap<>(values);
			copy.put(property, value);
			return new class_2680(block, copy);
		}

		public boolean method_27852(Object other) {
			return block.equals(other);
		}

		/**
		 * In this stub a face is sturdy only when the block is named stone, and the level,
		 * position and face are ignored; Minecraft checks the block's actual shape at that face.
		 */
		public boolean method_26206(class_1922 level, class_2338 pos, class_2338 face) {
			return block.equals("stone");
		}
	}

	public record class_2338(int x, int y, int z) {

		/**
		 * Returns this same immutable position, whereas Minecraft's mutable() returns a separate
		 * mutable copy.
		 */
		public class_2338 method_25503() {
			return this;
		}

		public class_2338 method_10098(class_2338 step) {
			return new class_2338(x + step.x, y + step.y, z + step.z);
		}

		public class_2338 method_10074() {
			return method_10098(class_2350.field_11033);
		}
	}

	public interface class_2350 {

		class_2338 field_11033 = new class_2338(0, -1, 0), field_11036 = new class_2338(0, 1, 0);

		interface class_2353 {

			List<class_2338> field_11062 = List.of(new class_2338(0, 0, -1), new class_2338(1, 0, 0), new class_2338(0, 0, 1), new class_2338(-1, 0, 0));
		}
	}

	public enum class_3612 {

		EMPTY, field_15910;

		public class_3612 method_15772() {
			return this;
		}

		public boolean method_15780(class_3612 fluid) {
			return this == fluid;
		}
	}

	public interface class_1922 {

		class_2680 method_8320(class_2338 pos);

		class_3612 method_8316(class_2338 pos);
	}

	public interface class_4538 extends class_1922 {}

	public interface class_5819 {}

	public record class_1750(class_1922 method_8045, class_2338 method_8037) {}

	public static class class_3218 extends HashMap<class_2338, class_2680> implements class_4538 {

		public final List<class_2680> falling = new ArrayList<>();

		public class_2680 method_8320(class_2338 pos) {
			return getOrDefault(pos, new class_2680(pos.y < 1 ? "stone" : "air", Map.of()));
		}

		public class_3612 method_8316(class_2338 pos) {
			return method_8320(pos).method_27852("water") ? class_3612.field_15910 : class_3612.EMPTY;
		}

		/**
		 * The flags are ignored here and the state is only stored; Minecraft uses them to decide
		 * on neighbour updates and client sync.
		 */
		public void method_8652(class_2338 pos, class_2680 state, int flags) {
			put(pos, state);
		}

		/**
		 * The entry is only removed, whatever the drop flag says, with no drops or effects as in
		 * Minecraft.
		 */
		public void method_22352(class_2338 pos, boolean drop) {
			remove(pos);
		}
	}

	public static class class_1540 {

		/**
		 * Removes the block and records its state in a list instead of spawning a falling block
		 * entity as Minecraft does.
		 */
		public static void method_40005(class_3218 level, class_2338 pos, class_2680 state) {
			level.remove(pos);
			level.falling.add(state);
		}
	}

	public static List<String> run(String... commands) throws Exception {
		var level = new class_3218();
		var block = AntarchyFabricBlocks.ANTIMETAL_SCAFFOLDING.get();
		var lines = new ArrayList<String>();
		for (var command : commands) {
			var part = command.split("[@,]");
			var pos = new class_2338(Integer.parseInt(part[1]), Integer.parseInt(part[2]), Integer.parseInt(part[3]));
			var state = level.method_8320(pos);
			if (part[0].equals("place")) {
				var placed = block.call("getStateForPlacement", block.method_9564(), new class_1750(level, pos));
				if ((Boolean) block.call("canSurvive", true, placed, level, pos)) {
					level.put(pos, (class_2680) placed);
				}
			} else if (!part[0].equals("tick")) {
				level.put(pos, new class_2680(part[0], Map.of()));
			} else if (state.method_27852(block)) {
				block.call("tick", null, state, level, pos, null);
			}
			lines.add(command + " " + level.method_8320(pos).values());
		}
		return lines;
	}

	public static void main(String[] args) throws Exception {
		run(args).forEach(System.out::println);
	}
}
