package games.brennan.dungeontrain.narrative;

import net.minecraft.world.item.ItemStack;

/**
 * Whether a book stack is one that may be burned (destroyed): any of the known book tags, with the
 * held check applied where the tag has one.
 */
public final class BurnableBookTag {

    /**
     * Static helpers only.
     */
    private BurnableBookTag() {}

    /** True when {@code stack} may be destroyed. */
    public static boolean isBurnable(final ItemStack stack) {
        // Null and empty stacks are never burnable.
        if (stack == null || stack.isEmpty()) return false;
        if (StartingBookTag.isStartingBook(stack)) return true;
        if (SharedBookTag.isSharedBook(stack)) return true;
        if (LetterBookTag.isLetter(stack)) return true;
        if (DeathNoteBookTag.isDeathNote(stack)) return true;
        if (LoveNoteBookTag.isLoveNote(stack)) return true;
        // The random, found, editor-authored, leaderboard and run-stat tags count only when their
        // held check also passes; the other tags qualify on presence alone.
        if (RandomBookTag.read(stack).isPresent() && RandomBookTag.isHeld(stack)) return true;
        if (PlayerWrittenBookTag.isPlayerWritten(stack)) return true;
        if (SharedBookFoundTag.isFound(stack) && SharedBookFoundTag.isHeld(stack)) return true;
        if (EditorAuthoredBookTag.isAuthored(stack) && EditorAuthoredBookTag.isHeld(stack)) return true;
        if (LeaderboardBookTag.is(stack) && LeaderboardBookTag.isHeld(stack)) return true;
        if (RunStatBookTag.is(stack) && RunStatBookTag.isHeld(stack)) return true;
        if (NarrativeBookTag.read(stack).isPresent()) return true;
        if (PlayerNarrativeBookTag.read(stack).isPresent()) return true;
        // A stack carrying none of the known book tags is not burnable.
        return false;
    }
}
