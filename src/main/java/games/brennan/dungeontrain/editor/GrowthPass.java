package games.brennan.dungeontrain.editor;

import games.brennan.dungeontrain.worldgen.SilentBlockOps;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * What grows out of the blocks a placing pass stamped, once the pass is done. Placed liquids
 * grow: their silent writes never flow, so when the pass's {@link Scope} closes each one fills
 * the air cells it would reach (beside and below, cell by cell) that its {@code within} allows,
 * written through the pass's {@link Target}.
 */
public final class GrowthPass {

    /**
     * Each thread has at most one open scope. note() on a liquid with no scope open on the same
     * thread finds null here and throws.
     */
    private static final ThreadLocal<Scope> OPEN = new ThreadLocal<>();

    private GrowthPass() {}

    /** Where growth is written: the level, through normal updates or section-local writes. */
    public record Target(Level level, boolean runtime) {
        /**
         * Runtime writes send full updates, so the grown liquid may go on to flow. Section-local
         * writes only change the cell.
         */
        void set(BlockPos pos, BlockState state) {
            if (runtime) level.setBlock(pos, state, Block.UPDATE_ALL);
            else SilentBlockOps.setBlockSectionLocal(level, pos, state);
        }
    }

    /** A growth pass: growth noted while it is open is written when it closes. */
    public static final class Scope implements AutoCloseable {
        private final List<Runnable> growth = new ArrayList<>();

        private Scope() {}

        @Override
        public void close() {
            // The scope is cleared before growth runs, so the thread has no open scope while its
            // growth is written.
            OPEN.remove();
            // Growth runs in the order it was noted. Each spread sees what earlier ones wrote, so
            // cells another liquid already filled are no longer air and are skipped.
            growth.forEach(Runnable::run);
        }
    }

    /** The box of {@code sizeX * sizeY * sizeZ} cells from {@code origin}. */
    public static Predicate<BlockPos> inside(BlockPos origin, int sizeX, int sizeY, int sizeZ) {
        // Bounds are half-open: origin x 10 with sizeX 3 admits x 10, 11 and 12 only.
        return p -> p.getX() >= origin.getX() && p.getX() < origin.getX() + sizeX
            && p.getY() >= origin.getY() && p.getY() < origin.getY() + sizeY
            && p.getZ() >= origin.getZ() && p.getZ() < origin.getZ() + sizeZ;
    }

    /** Growth written with normal block updates. */
    public static Target runtime(Level level) {
        return new Target(level, true);
    }

    /** Growth written section-local, like the pass's own silent writes. */
    public static Target sectionLocal(Level level) {
        return new Target(level, false);
    }

    /** Opens a pass; growth noted until it closes is written on {@link Scope#close}. */
    public static Scope open() {
        Scope scope = new Scope();
        // This replaces any scope already open on this thread. Later notes go to the new scope,
        // and closing either clears the thread's slot.
        OPEN.set(scope);
        return scope;
    }

    /**
     * Notes that the pass placed {@code state} (from {@code picked}, at {@code local} of the
     * stamp for {@code worldSeed} and {@code variantIndex}) at world {@code pos}. A liquid grows
     * within {@code within} when the open scope closes.
     */
    public static void note(Target target, BlockPos pos, VariantState picked, BlockState state,
        BlockPos local, long worldSeed, int variantIndex, Predicate<BlockPos> within) {
        // Non-liquid states grow nothing and need no open scope.
        if (state.getFluidState().isEmpty()) return;
        // The spread is deferred until close, so it sees every block the pass placed.
        OPEN.get().growth.add(() -> spread(target, pos, state, within));
    }

    private static void spread(Target target, BlockPos from, BlockState liquid, Predicate<BlockPos> within) {
        // Breadth-first fill from the placed cell. The start cell itself is neither tested nor
        // written.
        Deque<BlockPos> edge = new ArrayDeque<>(List.of(from));
        while (!edge.isEmpty()) {
            BlockPos p = edge.poll();
            // Below and the four sides only, never above, so growth never rises past the placed
            // cell's height.
            for (BlockPos next : List.of(p.below(), p.offset(1, 0, 0), p.offset(-1, 0, 0),
                p.offset(0, 0, 1), p.offset(0, 0, -1))) {
                // A filled cell holds the liquid and is no longer air, so no cell is queued twice.
                // Only within and the air it admits bound the fill.
                if (within.test(next) && target.level().getBlockState(next).isAir()) {
                    target.set(next, liquid);
                    edge.add(next);
                }
            }
        }
    }
}
