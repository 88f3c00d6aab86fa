package games.brennan.dungeontrain.client;

import games.brennan.dungeontrain.advancement.TerraOmnia;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.glfw.GLFW;

public final class BiomeChecklistScreen extends Screen {

    /** Z offset that lifts the overlay and the list above the parent screen drawn behind it. */
    private static final float OVERLAY_Z = 1000.0f;

    /** The tick/name lines start here, below the title and the progress count. */
    private static final int TOP = 44;

    private static final int ROW = 11;

    /** Extra y before a new biome family's block of lines, so the list reads as groups. */
    private static final int GROUP_GAP = 6;

    private static final int COLUMN_WIDTH = 150;

    /** Upper bound on columns; a narrow window gets one column and scrolls. */
    private static final int MAX_COLUMNS = 3;

    /** On-screen margins for the column block — and down to the bottom edge. */
    private static final int MARGIN = 10;

    /** Pixels scrolled per wheel notch. */
    private static final int SCROLL_STEP = 24;

    private static final int RIDDEN_COLOUR = 0xFFFFFFFF;
    private static final int MISSING_COLOUR = 0xFF6E6E6E;
    /** Unridden spare rare biome — dimmer still. */
    private static final int SPARE_COLOUR = 0xFF3A3A3A;
    private static final int TICK_COLOUR = 0xFF55FF55;
    private static final int HEADING_COLOUR = 0xFFFFD866;

    private static final int BAR_WIDTH = 6;
    /** The minimum thumb height. */
    private static final int BAR_MIN_THUMB = 16;
    private static final int TRACK_COLOUR = 0xFF2A2A2A;
    private static final int THUMB_COLOUR = 0xFF8A8A8A;
    private static final int THUMB_HOVER_COLOUR = 0xFFC8C8C8;

    /** Height of the fade at the bottom of the list while more lies below. */
    private static final int FADE_HEIGHT = 16;

    private final Screen parent;

    /** A biome line — or, with {@code biome} null, a heading. */
    private record Line(ResourceLocation biome, boolean ridden, boolean spare, boolean groupStart, Component heading) {
        static Line heading(Component text, boolean groupStart) {
            return new Line(null, false, false, groupStart, text);
        }
    }

    /** Rebuilt on every init, so also on resize. */
    private List<Line> lines = List.of();
    private TerraOmnia.Progress progress = new TerraOmnia.Progress(0, 0);

    private int scroll;
    private int maxScroll;
    /** Each line's place in the column block: {@code column[i]} and pixel {@code offset[i]} below {@link #TOP}. */
    private int[] column = new int[0];
    private int[] offset = new int[0];
    /** Where the thumb was grabbed, relative to its top, or -1 when not dragging. */
    private double dragGrip = -1;

    public BiomeChecklistScreen(Screen parent, Component title) {
        super(title);
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Resizes the parent to this screen's size so the background it draws lines up after a
        // window resize.
        if (parent != null && (parent.width != width || parent.height != height)) parent.resize(minecraft, width, height);
        lines = buildLines();
        // Progress counts only biome lines; headings have a null biome and are filtered out.
        progress = TerraOmnia.progress(
            RiddenBiomes.get(), lines.stream().map(Line::biome).filter(Objects::nonNull).toList());
        layout();
        // Clamps the kept scroll to the new maxScroll from layout, which must run first.
        setScroll(scroll); // A resize can shrink the range under the scroll.
    }

    private List<Line> buildLines() {
        // Without a loaded level there is no biome registry, so the list is empty.
        if (minecraft == null || minecraft.level == null) return List.of();
        // Spare classification lives in TerraOmnia.isSpareRare; this screen only displays it.
        List<ResourceLocation> rare = new ArrayList<>();
        // LinkedHashMap keeps the families in the order TerraOmnia.ordered reports them.
        Map<Integer, List<ResourceLocation>> groups = new LinkedHashMap<>();
        TerraOmnia.ordered(minecraft.level.registryAccess().registryOrThrow(Registries.BIOME)).forEach((biomeId, groupKey) -> {
            if (TerraOmnia.RARE.contains(biomeId)) rare.add(biomeId);
            else groups.computeIfAbsent(groupKey, family -> new ArrayList<>()).add(biomeId);
        });
        Set<ResourceLocation> ridden = RiddenBiomes.get();
        // Ridden biomes sort first within each section.
        Comparator<ResourceLocation> riddenFirst = Comparator.comparing(biome -> !ridden.contains(biome));
        List<Line> out = new ArrayList<>();
        // The families, then the rare biomes last under a heading of their own.
        List<List<ResourceLocation>> sections = new ArrayList<>(groups.values());
        if (!rare.isEmpty()) sections.add(rare);
        for (List<ResourceLocation> group : sections) {
            // Only the rare section gets a heading; families are separated only by the group gap.
            Component heading = group == rare ? Component.translatable("gui.dungeontrain.biome_checklist.rare") : null;
            // The heading counts as a group start unless it is the very first line.
            if (heading != null) out.add(Line.heading(heading, !out.isEmpty()));
            List<ResourceLocation> sorted = new ArrayList<>(group);
            sorted.sort(riddenFirst);
            for (int i = 0; i < sorted.size(); i++) {
                ResourceLocation biome = sorted.get(i);
                // A group's first line gets a gap, except at the very top or right under a heading.
                boolean groupStart = i == 0 && !out.isEmpty() && out.get(out.size() - 1).heading() == null;
                out.add(new Line(biome, ridden.contains(biome), TerraOmnia.isSpareRare(biome, ridden), groupStart, null));
            }
        }
        // The returned list is immutable.
        return List.copyOf(out);
    }

    private int columns() {
        // Subtracts margins and 6 pixels for the scrollbar area. For example, width 480 gives (480
        // - 20 - 6) / 150 = 3 columns; any width always gives at least one.
        return Math.max(1, Math.min(MAX_COLUMNS, (width - 2 * MARGIN - BAR_WIDTH) / COLUMN_WIDTH));
    }

    /**
     * Pours {@link #lines} into the columns: down one column, then on into the next column to the right.
     * Shorter columns end up with a blank bottom.
     */
    private void layout() {
        int columns = columns();
        // Ceiling division gives lines per column. For example, 25 lines over 3 columns gives 9, 9
        // and 7.
        int per = Math.max(1, (lines.size() + columns - 1) / columns);
        column = new int[lines.size()];
        offset = new int[lines.size()];
        int tallest = 0;
        int y = 0;
        for (int i = 0; i < lines.size(); i++) {
            // Each column restarts at the top, so a group gap never opens a column.
            if (i % per == 0) y = 0;
            else if (lines.get(i).groupStart()) y += GROUP_GAP;
            column[i] = i / per;
            offset[i] = y;
            y += ROW;
            tallest = Math.max(tallest, y);
        }
        // Visible height is everything below TOP less the bottom margin; zero means the list fits
        // and no bar is drawn.
        maxScroll = Math.max(0, tallest - (height - TOP - MARGIN));
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The parent screen stays visible behind a dark overlay.
        if (parent != null) parent.render(graphics, -1, -1, partialTick);
        else super.renderBackground(graphics, mouseX, mouseY, partialTick);
        graphics.pose().pushPose();
        // The overlay is lifted above whatever the parent drew at its own depth.
        graphics.pose().translate(0, 0, OVERLAY_Z);
        graphics.fill(0, 0, width, height, 0xE8000000);
        graphics.pose().popPose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.pose().pushPose();
        graphics.pose().translate(0, 0, OVERLAY_Z);
        graphics.drawCenteredString(font, title, width / 2, 12, 0xFFFFFFFF);
        graphics.drawCenteredString(font, progress.counted() + "/" + progress.needed(), width / 2, 24, 0xFFAAAAAA);
        // Clips the list just above TOP so rows scrolled upward don't overlap the title and count.
        graphics.enableScissor(0, TOP - 2, width, height);
        int columns = columns();
        int left = (width - columns * COLUMN_WIDTH) / 2;
        for (int i = 0; i < lines.size(); i++) {
            int x = left + column[i] * COLUMN_WIDTH;
            int y = TOP + offset[i] - scroll;
            // Skips rows fully outside the visible band.
            if (y + ROW < TOP || y > height) continue;
            drawLine(graphics, lines.get(i), x, y);
        }
        graphics.disableScissor();
        if (maxScroll > 0) {
            // While more lines lie below, fade the bottom strip left of the bar.
            if (scroll < maxScroll) {
                int right = width - MARGIN - BAR_WIDTH;
                graphics.fillGradient(0, height - FADE_HEIGHT, right, height, 0x00000000, 0xF0000000);
            }
            drawScrollbar(graphics, mouseX, mouseY);
        }
        graphics.pose().popPose();
    }

    private int barLeft() { return width - MARGIN - BAR_WIDTH; }

    private int trackHeight() { return height - TOP - MARGIN; }

    private int thumbHeight() {
        int track = trackHeight();
        // The thumb shrinks as the scroll range grows. For example, track 200 and maxScroll 200
        // gives 200*200/400 = 100, never below BAR_MIN_THUMB and never above the track.
        return Math.max(BAR_MIN_THUMB, Math.min(track, track * track / (track + maxScroll)));
    }

    private int thumbTop() {
        // Called only while maxScroll > 0, since a zero divisor would give NaN.
        return TOP + (int) Math.round((double) scroll / maxScroll * (trackHeight() - thumbHeight()));
    }

    /** The grabbable strip — a little wider each side, so it isn't hunted one pixel at a time. */
    private boolean onBar(double mouseX, double mouseY) {
        return maxScroll > 0 && mouseX >= barLeft() - 2 && mouseX < barLeft() + BAR_WIDTH + 2
            && mouseY >= TOP && mouseY < TOP + trackHeight();
    }

    private boolean onThumb(double mouseX, double mouseY) {
        return onBar(mouseX, mouseY) && mouseY >= thumbTop() && mouseY < thumbTop() + thumbHeight();
    }

    private void drawScrollbar(GuiGraphics graphics, int mouseX, int mouseY) {
        int x = barLeft();
        graphics.fill(x, TOP, x + BAR_WIDTH, TOP + trackHeight(), TRACK_COLOUR);
        int thumbTop = thumbTop();
        boolean lit = dragGrip >= 0 || onThumb(mouseX, mouseY);
        graphics.fill(x, thumbTop, x + BAR_WIDTH, thumbTop + thumbHeight(), lit ? THUMB_HOVER_COLOUR : THUMB_COLOUR);
    }

    /** Shared by drag and click: the thumb's position along the track maps to the same share of the range. */
    private void scrollThumbTo(double thumbY) {
        int range = trackHeight() - thumbHeight();
        // Maps the thumb top's offset along its free range onto scroll. For example, a range of
        // 100 at 50 pixels down with maxScroll 300 gives 150.
        setScroll(range <= 0 ? 0 : (int) Math.round((thumbY - TOP) / range * maxScroll));
    }

    private void setScroll(int value) {
        scroll = Math.max(0, Math.min(maxScroll, value));
    }

    private void drawLine(GuiGraphics graphics, Line line, int x, int y) {
        if (line.heading() != null) {
            graphics.drawString(font, font.plainSubstrByWidth(line.heading().getString(), COLUMN_WIDTH - 4), x, y, HEADING_COLOUR, true);
            return;
        }
        if (line.ridden()) graphics.drawString(font, "\u2714", x, y, TICK_COLOUR, true);
        String name = font.plainSubstrByWidth(nameOf(line.biome()).getString(), COLUMN_WIDTH - 14);
        int colour = line.ridden() ? RIDDEN_COLOUR : line.spare() ? SPARE_COLOUR : MISSING_COLOUR;
        graphics.drawString(font, name, x + 10, y, colour, line.ridden());
    }

    /** The biome's translated name if a key exists, otherwise a prettified path. */
    private static Component nameOf(ResourceLocation biome) {
        String key = "biome." + biome.getNamespace() + "." + biome.getPath().replace('/', '.');
        if (Language.getInstance().has(key)) return Component.translatable(key);
        // Falls back to the last path segment, with each underscore-separated word capitalised.
        String path = biome.getPath().substring(biome.getPath().lastIndexOf('/') + 1);
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            if (!word.isEmpty()) {
                if (!name.isEmpty()) name.append(' ');
                name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return Component.literal(name.toString());
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Any button on the bar scrolls; a click anywhere else closes the screen.
        if (onBar(mouseX, mouseY)) {
            // A click off the thumb centres the thumb on the pointer, then a drag continues from
            // there.
            if (!onThumb(mouseX, mouseY)) scrollThumbTo(mouseY - thumbHeight() / 2.0); // click-to-place
            // Stored after any jump, so the drag keeps the pointer at the same spot on the thumb.
            dragGrip = mouseY - thumbTop();
            return true;
        }
        onClose();
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // A drag that did not begin on the bar is ignored.
        if (dragGrip < 0) return false;
        scrollThumbTo(mouseY - dragGrip);
        return true;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        dragGrip = -1;
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // A positive wheel value scrolls up. Each notch moves SCROLL_STEP pixels, and the result
        // is clamped.
        setScroll(scroll - (int) Math.round(scrollY * SCROLL_STEP));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // A page is the visible height less two rows, so a row stays visible across the flip. It
        // is at least one row on tiny windows.
        int page = Math.max(ROW, trackHeight() - 2 * ROW); // A page keeps an anchor line across the flip.
        switch (keyCode) {
            case GLFW.GLFW_KEY_DOWN -> setScroll(scroll + ROW);
            case GLFW.GLFW_KEY_UP -> setScroll(scroll - ROW);
            case GLFW.GLFW_KEY_PAGE_DOWN -> setScroll(scroll + page);
            case GLFW.GLFW_KEY_PAGE_UP -> setScroll(scroll - page);
            case GLFW.GLFW_KEY_HOME -> setScroll(0);
            case GLFW.GLFW_KEY_END -> setScroll(maxScroll);
            default -> { return super.keyPressed(keyCode, scanCode, modifiers); }
        }
        return true;
    }

    @Override
    public void onClose() {
        // Returns to the parent, which may be null, leaving no screen open.
        minecraft.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        // Pauses only when the parent would; with no parent the game keeps running.
        return parent != null && parent.isPauseScreen();
    }
}
