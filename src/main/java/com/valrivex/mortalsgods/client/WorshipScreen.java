package com.valrivex.mortalsgods.client;

import com.valrivex.mortalsgods.net.ActionMsg;
import com.valrivex.mortalsgods.net.CloseWorshipMsg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The shrine screen: a tab row above a framed panel, the god plates laid out in the
 * middle column and a detail panel on the right with the selected god's devotion,
 * patience, offering costs, boons and creed, plus the choose / offering buttons.
 * A LORE tab shows the pantheon's rules as scrollable text. F1 hides the whole GUI.
 */
public final class WorshipScreen extends Screen {

    // -------- palette ---------------------------------------------------------------------
    private static final int PANEL      = 0xF0151823; // panel background
    private static final int PLATE      = 0xFF252B3B; // god card plate
    private static final int PLATE_LOCK = 0xFF1C1F29; // dimmed (not chosen)
    private static final int PLATE_BD   = 0xFF46506A;
    private static final int GOLD       = 0xFFE7C976;
    private static final int GOLD_B     = 0xFFF7E29C;
    private static final int GOLD_D     = 0xFF785F2A; // muted gold / rule lines
    private static final int TEXT       = 0xFFE2DAC6;
    private static final int DIM        = 0xFF9496A2;
    private static final int TEAL       = 0xFF6CC9B2;
    private static final int TRACK      = 0xFF12141C;

    /** Tab id reserved for the in-GUI rules of the pantheon (not a shrine tab). */
    private static final String LORE_TAB = "lore";

    private final ClientState state;
    private String activeTab = "gods";
    private String selectedGodId;
    private int loreScroll = 0;     // scroll offset for the LORE tab
    private boolean hideUi = false; // F1 toggles a screenshot mode that hides every panel
    private long stateTimeMs;       // client time the last server snapshot was applied (live countdowns)

    // -------- geometry ------------------------------------------------------------------
    private static final int PLATE_W = 200;     // plate aspect: width
    private static final int PLATE_H = 380;     // plate aspect: height
    private static final int STANDARD_PW = 160; // preferred plate width
    private static final int MIN_PW = 96;       // smallest plate width before scrolling
    private static final int EMP_BOX_W = 240;
    private static final int EMP_BOX_H = 40;
    private int pX0, pY0, pX1, pY1;
    private int infoX0, centerX0, centerX1;

    // -------- content area (god plates) + its scroller -----------------------------------
    private int contentScroll = 0;
    /**
     * The viewport top and bottom are screen y values; contentMaxScroll is 0 when the grid fits.
     */
    private int contentViewTop, contentViewBottom, contentMaxScroll;
    private int layoutTopY; // top of the laid-out plate grid (for centering blocks that fit)

    // -------- hit regions (rebuilt each init/refresh) ------------------------------------
    private final Map<String, int[]> godRects = new LinkedHashMap<>();
    private final Map<String, GodArt.Tex> godTextures = new LinkedHashMap<>();
    private final Map<String, Boolean> godLocked = new LinkedHashMap<>();
    private final Map<String, int[]> tabRects = new LinkedHashMap<>();
    private final Map<String, String> tabLabels = new LinkedHashMap<>();
    private final List<PairUI> pairs = new ArrayList<>();
    private int[] offerRect, chooseRect;

    // -------- right-panel scroller (its own offset + rects for wheel hit-testing) --------
    private int infoScroll = 0;
    private int infoViewTop, infoViewBottom, infoMaxScroll;

    /**
     * A block header: its title, centre x, label y in layout coordinates, and whether it is drawn
     * dimmed.
     */
    private static final class PairUI { String title; int cx, labelY; boolean locked; }

    public WorshipScreen(ClientState state) {
        super(Component.translatable("mortalsgods.screen.title"));
        this.state = state;
        this.stateTimeMs = System.currentTimeMillis();
    }

    /** A fresh server snapshot arrived: rebuild data and remember when it landed. */
    public void applyState(String json) { state.applyState(json); stateTimeMs = System.currentTimeMillis(); }

    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    protected void init() {
        super.init();
        int margin = 24;
        pX0 = margin;
        pY0 = 46;
        pX1 = width - margin;
        pY1 = height - margin;
        // The detail column is a quarter of the screen, held between 200 and 280 px. For example,
        // width 1000 gives 250.
        int infoW = Math.max(200, Math.min(280, width / 4));
        infoX0 = pX1 - infoW;
        // Content gets the rest, with a little breathing room between columns.
        centerX0 = pX0 + 20;
        centerX1 = infoX0 - 16;

        // A tab that no longer exists in the current state falls back to the default one.
        if (!activeTab.equals(LORE_TAB) && !tabExists(activeTab)) activeTab = defaultTab();

        // Tabs: the server's tab list plus one tab that opens the in-GUI rules book.
        tabRects.clear();
        tabLabels.clear();
        int tabX = pX0 + 12;
        for (ClientState.CTab t : state.tabs) {
            String label = tabLabel(t.id, t.label);
            int w = font.width(label) + 28;
            // Each tab runs from 22 px above the panel top to one pixel into it, so the active
            // tab's fill covers the panel's top border line.
            tabRects.put(t.id, new int[]{tabX, pY0 - 22, tabX + w, pY0 + 1});
            tabLabels.put(t.id, label);
            tabX += w + 8;
        }
        {
            String label = "LORE";
            int w = font.width(label) + 28;
            tabRects.put(LORE_TAB, new int[]{tabX, pY0 - 22, tabX + w, pY0 + 1});
            tabLabels.put(LORE_TAB, label);
        }

        godRects.clear();
        godLocked.clear();
        pairs.clear();
        contentMaxScroll = 0;

        // The in-GUI rules tab has no god grid / content scroller at all.
        contentViewTop = topStartFor(activeTab);
        contentViewBottom = pY1 - 24;
        // The LORE tab leaves godRects empty, so plate clicks and the grid scroll do nothing
        // there.
        if (activeTab.equals(LORE_TAB)) { godTextures.clear(); return; }

        // Lay the god plates out across the middle column. Groups sit side by side under
        // a centered header and wrap into further rows; when they don't all fit, the
        // plates shrink and the column gains a scroll wheel.
        List<ClientState.CGroup> vis = visibleGroups(activeTab);
        if (vis.isEmpty()) {
            godTextures.clear();
            // Keeps a valid selection even when the tab has no plates, whenever the old one no
            // longer exists.
            if (selectedGodId == null || state.god(selectedGodId) == null) selectDefault();
            return;
        }
        int viewH = contentViewBottom - contentViewTop;
        int pw = PLATE_W;
        // Tries 160, 156, ... 96 and keeps the first width whose layout fits the viewport. If none
        // fits, pw is left at 96 and the grid scrolls instead of shrinking further.
        for (int cand = STANDARD_PW; cand >= MIN_PW; cand -= 4) { // plates only ever shrink if they must
            pw = cand;
            if (measureHeight(vis, pw) <= viewH) break;
        }

        int contentH = measureHeight(vis, pw);
        contentMaxScroll = Math.max(0, contentH - viewH);
        if (contentMaxScroll == 0) {
            // Content that fits is centred vertically in the viewport, and any leftover scroll is
            // dropped.
            layoutTopY = contentViewTop + Math.max(0, (viewH - contentH) / 2); // center on the full fit
            contentScroll = 0;
        } else {
            layoutTopY = contentViewTop;            // scrolling content is anchored at the top
            // The scroll offset survives re-init, clamped so a smaller layout cannot leave it past
            // the end.
            contentScroll = Math.max(0, Math.min(contentScroll, contentMaxScroll));
        }
        placeGods(vis, pw, layoutTopY, godRects, godLocked, pairs);

        // Load / reuse the splash art for each laid-out god.
        godTextures.clear();
        for (String id : godRects.keySet()) {
            ClientState.CGod cg = state.god(id);
            // A god missing from the state resolves its art with an empty art string.
            GodArt.Tex tex = GodArt.resolve(id, cg != null ? cg.art : "");
            if (tex != null) godTextures.put(id, tex);
        }
        if (selectedGodId == null || state.god(selectedGodId) == null) selectDefault();
    }

    private boolean tabExists(String id) {
        for (ClientState.CTab t : state.tabs)
            if (t.id.equals(id)) return true;
        return false;
    }

    /** "gods" if the server sent it, else its first tab, else the LORE tab. */
    private String defaultTab() {
        for (ClientState.CTab t : state.tabs)
            if (t.id.equals("gods")) return "gods";
        if (!state.tabs.isEmpty()) return state.tabs.get(0).id;
        return LORE_TAB;
    }

    private static String tabLabel(String id, String label) {
        String s = label != null && !label.isEmpty() ? label : id;
        return s.toUpperCase(Locale.ROOT);
    }

    // --- layout helpers (shared by init's sizing pass and its final placement pass) ------

    /** Y where the god-plate grid begins beneath the tab row (the emperor box pushes it down). */
    private int topStartFor(String tab) {
        // Demigods start at pY0 + 72, below the emperor box that spans pY0 + 14 to pY0 + 54, plus
        // an 18 px gap.
        if (tab.equals("demigods")) return pY0 + 14 + EMP_BOX_H + 18;
        return pY0 + 44;
    }

    /** Total pixel height of a tab's laid-out content at plate width {@code pw}. */
    private int measureHeight(List<ClientState.CGroup> vis, int pw) {
        // Sizing pass: lays out into throwaway maps so measuring never disturbs the live hit
        // regions or headers.
        return placeGods(vis, pw, 0, new LinkedHashMap<>(), new LinkedHashMap<>(), new ArrayList<>());
    }

    // Layout gaps - one set shared by measure and place so they can never drift apart.
    private static final int SEAM = 18, BLOCK_GAP_X = 44, LABEL_H = 16, ROW_GAP_Y = 24, BLOCK_GAP_Y = 22;

    /**
     * Lay the plate grid out: each block (a labelled group) is a set of plates centered
     * horizontally under its header; blocks wrap to a new row only when they can't fit
     * side by side. Fills {@code outRects} / {@code outLocked} / header positions.
     * Returns the total height consumed (measured from {@code topY}). Pure aside from those maps.
     */
    private int placeGods(List<ClientState.CGroup> vis, int pw, int topY,
                          Map<String, int[]> outRects, Map<String, Boolean> outLocked,
                          List<PairUI> outPairs) {
        // Plate height follows the 200:380 aspect with a 120 floor. For example, pw 160 gives 304
        // and pw 96 gives 182.
        int ph = Math.max(120, pw * PLATE_H / PLATE_W);
        int areaW = centerX1 - centerX0;

        // Group the blocks into rows (greedy wrap by width). A block too wide for the
        // column on one line stands alone and lays its own plates into an internal grid,
        // so it can never push a neighbouring block off-screen.
        List<List<Integer>> rows = new ArrayList<>();
        List<Boolean> oversized = new ArrayList<>();
        List<Integer> cur = new ArrayList<>();
        int curW = 0;
        for (int i = 0; i < vis.size(); i++) {
            // A group with no gods still reserves one plate's width.
            int godN = Math.max(1, vis.get(i).gods.size());
            // Block width is plates plus the seams between them. For example, 3 gods at 160 give
            // 3*160 + 2*18 = 516.
            int fullW = godN * pw + (godN - 1) * SEAM;
            if (fullW > areaW) {                          // too wide to ever share a row: own band
                if (!cur.isEmpty()) { rows.add(cur); oversized.add(false); cur = new ArrayList<>(); curW = 0; }
                List<Integer> solo = new ArrayList<>(); solo.add(i);
                rows.add(solo); oversized.add(true);
            } else {
                int add = (curW == 0 ? 0 : BLOCK_GAP_X) + fullW;
                // Greedy wrap: the gap is only charged between blocks. A block that would overflow
                // starts a new row and carries no leading gap.
                if (curW != 0 && curW + add > areaW) { rows.add(cur); oversized.add(false); cur = new ArrayList<>(); curW = 0; add = fullW; }
                cur.add(i); curW += add;
            }
        }
        if (!cur.isEmpty()) { rows.add(cur); oversized.add(false); }

        int y = topY, bottom = topY;
        for (int r = 0; r < rows.size(); r++) {
            List<Integer> row = rows.get(r);
            if (oversized.get(r)) {
                // One oversized block laid into its own internal grid of plates.
                ClientState.CGroup g = vis.get(row.get(0));
                int godN = g.gods.size();
                // The per-row count solves n*pw + (n-1)*SEAM <= areaW for n. For example, areaW
                // 500 and pw 96 give 518 / 114 = 4, and 4*96 + 3*18 = 438 fits. At least one plate
                // per row is kept even if a single plate is wider than the column.
                int perRow = Math.max(1, (areaW + SEAM) / (pw + SEAM));
                // Ceiling division: 7 gods at 4 per row give 2 internal rows.
                int internalRows = Math.max(1, (godN + perRow - 1) / perRow);
                boolean locked = g.requiredTier > state.altarTier;
                PairUI pu = new PairUI();
                pu.title = g.title; pu.cx = (centerX0 + centerX1) / 2; pu.labelY = y; pu.locked = locked;
                outPairs.add(pu);
                int gy = y + LABEL_H, idx = 0;
                for (int rr = 0; rr < internalRows; rr++) {
                    int cnt = Math.min(perRow, godN - idx);
                    int rowW = cnt * pw + (cnt - 1) * SEAM;
                    int gx = centerX0 + Math.max(0, (areaW - rowW) / 2);
                    for (int k = 0; k < cnt; k++) {
                        ClientState.CGod cg = g.gods.get(idx++);
                        outRects.put(cg.id, new int[]{gx, gy, gx + pw, gy + ph});
                        outLocked.put(cg.id, locked);
                        gx += pw + SEAM;
                    }
                    gy += ph + ROW_GAP_Y;
                }
                // The bottom excludes the trailing BLOCK_GAP_Y, so the height returned below never
                // counts the gap after the last row.
                bottom = y + LABEL_H + internalRows * ph + (internalRows - 1) * ROW_GAP_Y;
                y = bottom + BLOCK_GAP_Y;
                continue;
            }
            int sumW = 0;
            for (int gi : row) { int n = Math.max(1, vis.get(gi).gods.size()); sumW += n * pw + (n - 1) * SEAM; }
            int totalW = sumW + (row.size() - 1) * BLOCK_GAP_X;
            int px = centerX0 + Math.max(0, (areaW - totalW) / 2);
            int gy = y + LABEL_H;
            for (int gi : row) {
                ClientState.CGroup g = vis.get(gi);
                int n = Math.max(1, g.gods.size());
                int blockW = n * pw + (n - 1) * SEAM;
                boolean locked = g.requiredTier > state.altarTier; // a higher pantheon dims, unclickable
                PairUI pu = new PairUI();
                pu.title = g.title; pu.cx = px + blockW / 2; pu.labelY = y; pu.locked = locked;
                outPairs.add(pu);
                int gx = px;
                for (ClientState.CGod cg : g.gods) {
                    outRects.put(cg.id, new int[]{gx, gy, gx + pw, gy + ph});
                    outLocked.put(cg.id, locked);
                    gx += pw + SEAM;
                }
                px += blockW + BLOCK_GAP_X;
            }
            // A side-by-side row is always exactly one plate tall, under a LABEL_H header.
            bottom = y + LABEL_H + ph;
            y = bottom + BLOCK_GAP_Y;
        }
        // The height is relative to topY, so measure (topY 0) and the real placement return the
        // same value.
        return bottom - topY;
    }

    /** The active tab's non-empty groups, in state order. */
    private List<ClientState.CGroup> visibleGroups(String tab) {
        List<ClientState.CGroup> vis = new ArrayList<>();
        for (ClientState.CGroup g : state.groups)
            if (g.tab.equals(tab) && !g.gods.isEmpty()) vis.add(g);
        return vis;
    }

    private void selectDefault() {
        for (ClientState.CGroup g : state.groups) {
            if (!g.tab.equals(activeTab)) continue;
            for (ClientState.CGod cg : g.gods)
                if (cg.chosen) { selectedGodId = cg.id; return; }
        }
        // Otherwise select the first god on this tab.
        for (ClientState.CGroup g : state.groups)
            if (g.tab.equals(activeTab) && !g.gods.isEmpty()) { selectedGodId = g.gods.get(0).id; return; }
    }

    // ================================================================== render
    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        // F1 toggles a screenshot mode that hides every panel.
        if (hideUi) return;

        // Standard background beneath our own framed panel.
        renderBackground(g, mx, my, pt);

        g.fill(pX0, pY0, pX1, pY1, PANEL);
        border(g, pX0, pY0, pX1, pY1, GOLD);
        g.drawCenteredString(font, "W O R S H I P", width / 2, 14, GOLD_B);

        // Tabs (including the in-GUI rules book at the end), drawn by hand every frame.
        for (Map.Entry<String, int[]> e : tabRects.entrySet()) {
            boolean active = e.getKey().equals(activeTab);
            int[] r = e.getValue();
            g.fill(r[0], r[1], r[2], r[3], active ? PANEL : 0xF00F1119);
            border(g, r[0], r[1], r[2], r[3], active ? GOLD : GOLD_D);
            String label = tabLabels.getOrDefault(e.getKey(), e.getKey());
            g.drawCenteredString(font, label, (r[0] + r[2]) / 2, r[1] + 8,
                    active ? GOLD_B : DIM);
        }

        // The LORE tab is a wholly separate view - a scrollable block of the world's rules.
        if (activeTab.equals(LORE_TAB)) { renderLore(g); return; }

        // Column divider between plates and detail.
        g.fill(infoX0 - 9, pY0 + 10, infoX0 - 8, pY1 - 10, GOLD_D);

        // Column headers + god plates, scrolled as a unit. Clipped to the viewport so a
        // scrolled item can never spill into the tab row above or the footer below.
        int dy = -contentScroll;
        // The scissor stops scrolled headers and plates from drawing over the tab row or the
        // footer.
        g.enableScissor(pX0 + 1, contentViewTop, infoX0 - 10, contentViewBottom);
        for (PairUI pu : pairs) g.drawCenteredString(font, pu.title, pu.cx, pu.labelY + dy, pu.locked ? DIM : GOLD);
        for (Map.Entry<String, int[]> e : godRects.entrySet()) {
            int[] r = e.getValue();
            // Rects are drawn shifted by -contentScroll; the stored rects stay unscrolled so the
            // click test and the layout agree.
            renderPlate(g, state.god(e.getKey()), new int[]{r[0], r[1] + dy, r[2], r[3] + dy}, mx, my);
        }
        g.disableScissor();

        // Scroll cues: a gold chevron over each edge that still has content off-screen.
        int arrowX = (centerX0 + centerX1) / 2;
        if (contentScroll > 0) g.drawCenteredString(font, "\u25B2", arrowX, contentViewTop - 9, GOLD);
        if (contentScroll < contentMaxScroll) g.drawCenteredString(font, "\u25BC", arrowX, contentViewBottom + 1, GOLD);

        // The Emperor's box sits above the Demigods tab's plates.
        if (activeTab.equals("demigods")) renderEmperorSlot(g);

        renderInfo(g, mx, my);

        g.drawCenteredString(font, "Within a consecrated Sanctum  ·  Altar Tier " + state.altarTier,
                (centerX0 + centerX1) / 2, pY1 - 16, DIM);
    }

    /** The pantheon's LORE read as one body: bright section headings, wrapped body text,
     *  mouse-wheel scrolling. Content comes from {@link LoreText}. */
    private void renderLore(GuiGraphics g) {
        int x = pX0 + 28;
        int w = pX1 - 28 - x;
        int viewTop = pY0 + 16;
        int viewBottom = pY1 - 26;
        int viewH = viewBottom - viewTop;

        // Build the full wrapped document once per frame - word wrap is cheap at panel width.
        List<String> body = new ArrayList<>();
        List<Boolean> heading = new ArrayList<>();
        for (LoreText.Section sec : LoreText.sections()) {
            if (!body.isEmpty()) { body.add(""); heading.add(false); }
            if (!sec.heading().isEmpty()) { body.add(sec.heading()); heading.add(true); }
            for (String para : sec.paragraphs())
                for (String ln : wrap(para, w, 9999)) { body.add(ln); heading.add(false); }
        }

        int lineH = 11;
        int contentH = 8;
        // Blank spacer lines between sections count as lineH / 2 + 4 = 9 px, and contentH starts
        // with 8 px of padding.
        for (String ln : body) contentH += ln.isEmpty() ? lineH / 2 + 4 : lineH;
        int maxScroll = Math.max(0, contentH - viewH);
        // The upper scroll bound is enforced here, since the wheel handler only clamps at zero.
        loreScroll = Math.max(0, Math.min(loreScroll, maxScroll));

        g.enableScissor(pX0 + 8, viewTop, pX1 - 8, viewBottom);
        int y = viewTop - loreScroll;
        for (int i = 0; i < body.size(); i++) {
            String ln = body.get(i);
            // Lines wholly outside the viewport are not drawn; blank spacers only advance y.
            if (!ln.isEmpty() && y + lineH >= viewTop && y <= viewBottom)
                g.drawString(font, ln, x, y, heading.get(i) ? GOLD_B : TEXT);
            y += ln.isEmpty() ? lineH / 2 + 4 : lineH;
        }
        g.disableScissor();

        if (loreScroll < maxScroll)
            g.drawCenteredString(font, "\u25BC scroll \u25BC", (pX0 + pX1) / 2, viewBottom + 2, DIM);
    }

    /** The Emperor's caption box above the Demigods plates: a plain title card with the
     *  current emperor's name, or a note that the throne is empty. */
    private void renderEmperorSlot(GuiGraphics g) {
        int cx = (centerX0 + centerX1) / 2;
        int w = EMP_BOX_W;
        int x0 = cx - w / 2, x1 = cx + w / 2;
        int y0 = pY0 + 14, y1 = y0 + EMP_BOX_H;
        g.fill(x0, y0, x1, y1, 0xF01A1D27);
        border(g, x0, y0, x1, y1, GOLD_D);
        g.drawCenteredString(font, "THE EMPEROR", cx, y0 + 7, GOLD);
        // A null or blank emperor name is treated as an empty throne.
        String name = state.emperor == null ? "" : state.emperor.trim();
        if (name.isEmpty()) {
            g.drawCenteredString(font, "the throne sits empty", cx, y0 + 23, DIM);
        } else {
            g.drawCenteredString(font, trunc(name, w - 16), cx, y0 + 23, GOLD_B);
        }
    }

    private void renderPlate(GuiGraphics g, ClientState.CGod cg, int[] r, int mx, int my) {
        if (cg == null) return;
        boolean hover = inside(r, mx, my);
        boolean selected = cg.id.equals(selectedGodId);
        boolean dim = state.otherChosenInGroup(cg.id); // another god of this group is chosen
        GodArt.Tex tex = godTextures.get(cg.id);

        // Gentle vertical bob of the plate's art while hovered or chosen.
        int bob = 0;
        if (hover || cg.chosen) {
            long k = System.currentTimeMillis();
            // The bob is ±2 px on a sine wave with a period of about 1.9 s.
            bob = (int) Math.round(Math.sin(k / 300.0) * 2.0);
        }
        int cxp = (r[0] + r[2]) / 2;

        if (tex != null) {
            // Splash art stretched over the plate, darkened when dimmed.
            float b = dim ? 0.40f : 1.0f;
            // Tints the blit darker when the plate is dimmed; the colour is reset right after so
            // later draws are not darkened.
            g.setColor(b, b, b, 1.0f);
            g.blit(tex.rl(), r[0] + 2, r[1] + 2 + bob, r[2] - r[0] - 4, r[3] - r[1] - 4,
                    0.0F, 0.0F, tex.w(), tex.h(), tex.w(), tex.h());
            g.setColor(1f, 1f, 1f, 1f);
        } else {
            // No art: a coloured portrait block with the god's initial.
            g.fill(r[0], r[1], r[2], r[3], dim ? PLATE_LOCK : PLATE);
            int paBot = r[3] - 46;
            g.fill(r[0] + 4, r[1] + 4 + bob, r[2] - 4, paBot + bob, dim ? 0xFF2A2E3A : cg.color);
            g.drawCenteredString(font, String.valueOf(Character.toUpperCase(cg.name.charAt(0))),
                    cxp, (r[1] + 4 + paBot) / 2 - 4 + bob, dim ? DIM : 0xFFFFFFFF);
        }

        // border, then the nameplate strip across the bottom of the card
        int bd = cg.chosen ? GOLD_B : selected ? GOLD : hover ? 0xFFB9C0D0 : dim ? 0xFF34384A : cg.color;
        border(g, r[0], r[1], r[2], r[3], bd);
        g.fill(r[0] + 2, r[3] - 25, r[2] - 2, r[3] - 2, 0xB0000000);
        g.drawCenteredString(font, trunc(cg.name, r[2] - r[0] - 6), cxp, r[3] - 22,
                dim ? DIM : selected ? GOLD_B : 0xFFFFFFFF);
        if (cg.chosen)
            g.drawCenteredString(font, "chosen", cxp, r[3] - 12, GOLD);
        else if (dim)
            g.drawCenteredString(font, "not chosen", cxp, r[3] - 12, DIM);
    }

    // ------------------------------------------------------------------ right guide panel
    private void renderInfo(GuiGraphics g, int mx, int my) {
        // Cleared every frame so a button that is no longer drawn (chosen, on cooldown,
        // unaffordable) cannot still be clicked.
        offerRect = null;
        chooseRect = null;

        ClientState.CGod cg = selectedGodId == null ? null : state.god(selectedGodId);
        int x = infoX0 + 8;
        int w = pX1 - 12 - x;
        if (cg == null) {
            g.drawString(font, Component.translatable("mortalsgods.info.select"), x, pY0 + 28, DIM);
            return;
        }

        ClientState.CGroup grp = state.groupOf(cg.id);
        boolean killGod = cg.killOnly; // followed rather than offered to: one button only

        // Pin the action buttons at the bottom; everything above scrolls in its own
        // viewport so long guide text + several costs + a boon list never get cut off.
        int by = pY1 - 40;
        // A kill-only god has one button at by; otherwise a choose button sits 22 px above the
        // offering button, and the scroll viewport ends above the higher one.
        int buttonTop = killGod ? by : by - 22;
        infoViewTop = pY0 + 14;
        infoViewBottom = buttonTop - 7;

        g.enableScissor(infoX0, infoViewTop, pX1 - 4, infoViewBottom);
        int startY = pY0 + 18 - infoScroll;
        int y = startY;
        g.drawString(font, cg.name, x, y, GOLD_B);
        y += 16;

        // standing rows: devotion, then patience.
        labeledBar(g, x, y, w, Component.translatable("mortalsgods.info.devotion"), cg.devotion,
                GOLD, Component.literal(Math.round(cg.devotion * 100.0) + "%"), DIM);
        y += 18;
        y = renderPatience(g, cg, x, y, w);
        y += 4;

        // costs this god charges, under a heading worded by Wording.costHeading.
        g.drawString(font, Wording.costHeading(cg), x, y, GOLD); y += 13;
        for (ClientState.CCost c : cg.costs)
            y = bullet(g, Wording.cost(c, state.altarTier), x, y, w);
        y += 4;
        // Demigods and kill-only gods show a kill count instead of an offering cooldown.
        if (grp != null && (grp.demigod || killGod)) {
            g.drawString(font, Component.translatable("mortalsgods.info.unique_kills", cg.kills), x, y, DIM);
            y += 13;
        } else {
            double rem = liveCooldown(cg);
            if (rem > 0) {
                g.drawString(font, Component.translatable("mortalsgods.info.next_offering", clock(rem)), x, y, GOLD);
                y += 13;
            }
        }
        y += 4;

        // boons - the current values once chosen (if the server sent them), otherwise
        // the plain-words ceiling.
        g.drawString(font, Component.translatable("mortalsgods.info.boons"), x, y, GOLD);
        y += 13;
        // Live values are shown only when the god is chosen and the server sent them; otherwise
        // the ceilings are listed.
        boolean live = cg.chosen && !cg.values.isEmpty();
        for (ClientState.CBoon b : live ? cg.values : cg.boons)
            y = bullet(g, live ? Wording.boonValue(b) : Wording.boonCap(b), x, y, w);

        // flavour line
        if (!cg.lore.isEmpty()) {
            y += 7;
            g.fill(x, y, x + w, y + 1, GOLD_D); y += 8;
            g.drawString(font, Component.translatable("mortalsgods.info.creed"), x, y, GOLD); y += 13;
            for (String ln : wrap(cg.lore, w, Integer.MAX_VALUE)) {
                g.drawString(font, ln, x, y, TEXT); y += 11;
            }
        }

        g.disableScissor();

        // Clamp the scroll to this god's content, then draw the scroll cues: a gold
        // chevron just outside the viewport on each side that still hides text.
        int contentH = y - startY;
        infoMaxScroll = Math.max(0, contentH - (infoViewBottom - infoViewTop));
        // The clamp happens after drawing because this god's content height is only known once
        // every line has been laid out.
        if (infoScroll > infoMaxScroll) infoScroll = infoMaxScroll;
        int infoMidX = (infoX0 + pX1) / 2;
        if (infoScroll > 0)
            g.drawCenteredString(font, "\u25B2", infoMidX, infoViewTop - 9, GOLD);
        if (infoScroll < infoMaxScroll)
            g.drawCenteredString(font, "\u25BC", infoMidX, infoViewBottom + 1, GOLD);

        // actions / status
        if (killGod) {
            String follow = cg.verb.isEmpty() ? "FOLLOW THIS GOD" : cg.verb;
            chooseRect = button(g, x, by, w, cg.chosen ? "CURRENT PATH" : follow, !cg.chosen, mx, my);
            // The chosen kill-only god shows a disabled "CURRENT PATH" button with no hit region.
            if (cg.chosen) chooseRect = null;
        } else {
            if (!cg.chosen) {
                String choose = cg.verb.isEmpty() ? "CHOOSE" : cg.verb;
                chooseRect = button(g, x, by - 22, w, choose, true, mx, my);
            }
            double rem = liveCooldown(cg);
            boolean ready = rem <= 0.0;
            boolean canOffer = ready && cg.affordable;
            String label = !ready ? "READY IN " + clock(rem)
                    : cg.affordable ? "MAKE OFFERING" : "NEED OFFERING";
            int[] r = button(g, x, by, w, label, canOffer, mx, my);
            // The offering button is only clickable when the cooldown has run out and the god is
            // affordable.
            offerRect = canOffer ? r : null;
        }
    }

    // ---------------------------------------------------------------------- input
    @Override
    public boolean mouseClicked(double mx, double my, int btn) {
        // While the GUI is hidden every click is consumed and nothing is hit-tested.
        if (hideUi) return true; // every panel hidden - swallow the click rather than acting blind
        for (Map.Entry<String, int[]> e : tabRects.entrySet()) {
            if (inside(e.getValue(), mx, my)) {
                activeTab = e.getKey();
                selectedGodId = null;
                loreScroll = 0;
                contentScroll = 0;
                infoScroll = 0;
                // Re-runs layout for the new tab; the scroll offsets reset above so the new tab
                // starts at the top.
                init(); // rebuild godRects for this tab (the LORE branch leaves them empty)
                return true;
            }
        }
        // A click selects only a plate that is actually on screen - one scrolled to the
        // gutters is clipped away and must not be selectable.
        if (my >= contentViewTop && my <= contentViewBottom) {
            for (Map.Entry<String, int[]> e : godRects.entrySet()) {
                // Plates of a pantheon above the altar tier are skipped entirely.
                if (godLocked.getOrDefault(e.getKey(), false)) continue; // locked (higher pantheon) plates are unclickable
                // Plate rects are stored in unscrolled layout coordinates, so the mouse y is
                // shifted by contentScroll to compare in the same space that render offsets by dy.
                if (inside(e.getValue(), mx, my + contentScroll)) { selectedGodId = e.getKey(); infoScroll = 0; return true; }
            }
        }
        // Both actions fire only for the currently selected god.
        if (offerRect != null && inside(offerRect, mx, my)) { send(selectedGodId, ActionMsg.OFFER); return true; }
        if (chooseRect != null && inside(chooseRect, mx, my)) { send(selectedGodId, ActionMsg.CHOOSE); return true; }
        return super.mouseClicked(mx, my, btn);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        Minecraft mc = Minecraft.getInstance();
        // Handled here so the perspective key still cycles the camera while this screen is open.
        if (mc.options.keyTogglePerspective.matches(keyCode, scanCode)) {
            mc.options.setCameraType(mc.options.getCameraType().cycle());
            return true;
        }
        // F1: hide every panel for a clean screenshot (press again to bring the GUI back).
        if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_F1) { hideUi = !hideUi; return true; }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    // The mouse wheel scrolls the LORE text on that tab; otherwise the detail pane when
    // over it, else the god-plate grid.
    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        if (activeTab.equals(LORE_TAB)) {
            // Only the lower bound is applied here; renderLore clamps to the maximum each frame.
            loreScroll = Math.max(0, loreScroll - (int) (sy * 24));
            return true;
        }
        // The detail pane takes the wheel only when the cursor is over it and it actually
        // overflows; otherwise the wheel falls through to the plate grid.
        if (mx >= infoX0 && infoMaxScroll > 0) {
            infoScroll = Math.max(0, Math.min(infoMaxScroll, infoScroll - (int) (sy * 18)));
            return true;
        }
        if (contentMaxScroll > 0) {
            contentScroll = Math.max(0, Math.min(contentMaxScroll, contentScroll - (int) (sy * 24)));
            return true;
        }
        return super.mouseScrolled(mx, my, sx, sy);
    }

    private void send(String godId, int action) {
        if (godId != null)
            PacketDistributor.sendToServer(new ActionMsg(godId, action));
    }

    @Override
    public void removed() {
        super.removed();
        // Tells the server the shrine screen closed, however it was closed.
        PacketDistributor.sendToServer(CloseWorshipMsg.INSTANCE);
    }

    // ---------------------------------------------------------------------- widgets
    private int[] button(GuiGraphics g, int x, int y, int w, String label, boolean enabled, int mx, int my) {
        int h = 18;
        int[] r = {x, y, x + w, y + h};
        boolean hover = enabled && inside(r, mx, my);
        g.fill(r[0], r[1], r[2], r[3], enabled ? (hover ? 0xFF4A3A18 : 0xFF332811) : 0xFF222530);
        border(g, r[0], r[1], r[2], r[3], enabled ? GOLD_B : 0xFF3A3A45);
        g.drawCenteredString(font, label, (r[0] + r[2]) / 2, y + 5, enabled ? GOLD_B : DIM);
        return r;
    }

    private void labeledBar(GuiGraphics g, int x, int y, int w, Component label
            , double frac, int color, Component right, int rightColor) {
        g.drawString(font, label, x, y, TEXT);
        int rw = right == null ? 0 : font.width(right);
        int bx = x + 64;
        // The bar shrinks to leave room for the right-aligned value plus a 6 px gap, and is
        // skipped when it would be 8 px or narrower.
        int bw = w - 64 - (rw > 0 ? rw + 6 : 0);
        if (bw > 8) bar(g, bx, y + 3, bw, frac, color);
        if (right != null) g.drawString(font, right, x + w - rw, y, rightColor);
    }

    /** The patience row: a counting-down bar with a clock, "decaying" once it runs out,
     *  or a static "steady" label when the server sends no patience window. */
    private int renderPatience(GuiGraphics g, ClientState.CGod cg, int x, int y, int w) {
        Component label = Component.translatable("mortalsgods.info.patience");
        // A negative tick count means there is no timed patience, so the bar is left out.
        if (cg.patienceTicks < 0L) {
            // no timed patience: say so plainly, no bar.
            g.drawString(font, label, x, y, TEXT);
            Component steady = Component.translatable("mortalsgods.info.patience.steady");
            g.drawString(font, steady, x + w - font.width(steady), y, DIM);
            return y + 18;
        }
        // Tick the bar down from the server's snapshot between packets: the displayed
        // value is the snapshot scaled by the live share of the base window remaining.
        double fullSecs = cg.patienceTicks / 20.0;
        // Counts down locally from the snapshot. For example, patienceTicks 1200 is 60 s; 15 s
        // after the snapshot 45 s are left, and the bar shows patience * 0.75.
        double left = Math.max(0.0, fullSecs - (System.currentTimeMillis() - stateTimeMs) / 1000.0);
        // Guards the division when the window is zero ticks long.
        double frac = fullSecs <= 0.0 ? 0.0 : cg.patience * (left / fullSecs);
        if (left <= 0.0)
            labeledBar(g, x, y, w, label, 0.0, TEAL,
                    Component.translatable("mortalsgods.info.patience.decaying"), 0xFFD98A5A);
        else
            labeledBar(g, x, y, w, label, frac, TEAL, Component.literal(clock(left)), DIM);
        return y + 18;
    }

    /** A line with a leading dot, wrapped under a given text indent. Returns the next y. */
    private int bullet(GuiGraphics g, Component text, int x, int y, int w) {
        int indent = 7;
        List<FormattedCharSequence> lines = font.split(text, w - indent);
        // Text that splits into nothing still advances one line.
        if (lines.isEmpty()) return y + 11;
        boolean first = true;
        for (FormattedCharSequence ln : lines) {
            if (first) g.drawString(font, "·", x, y, GOLD_D);
            g.drawString(font, ln, x + indent, y, TEXT);
            y += 11; first = false;
        }
        return y;
    }

    private void bar(GuiGraphics g, int x, int y, int w, double frac, int color) {
        int h = 6;
        g.fill(x, y, x + w, y + h, TRACK);
        border(g, x, y, x + w, y + h, 0xFF2A2E3A);
        // The fill spans only the inner width inside the 1 px border, with the fraction clamped to
        // 0 to 1.
        int fillW = (int) Math.round(Mth.clamp(frac, 0.0, 1.0) * (w - 2));
        if (fillW > 0) g.fill(x + 1, y + 1, x + 1 + fillW, y + h - 1, color);
    }

    // ---------------------------------------------------------------------- drawing helpers
    private static void border(GuiGraphics g, int x0, int y0, int x1, int y1, int color) {
        g.fill(x0, y0, x1, y0 + 1, color);
        g.fill(x0, y1 - 1, x1, y1, color);
        g.fill(x0, y0, x0 + 1, y1, color);
        g.fill(x1 - 1, y0, x1, y1, color);
    }

    private static boolean inside(int[] r, double mx, double my) {
        // Edges count as inside on all four sides.
        return mx >= r[0] && mx <= r[2] && my >= r[1] && my <= r[3];
    }

    /** Stable muted portrait colour per god name. */
    private static int portraitColor(String name) {
        float hue = (Math.abs(name.hashCode()) % 360) / 360f;
        return 0xFF000000 | Mth.hsvToRgb(hue, 0.45f, 0.55f);
    }

    /** Live cooldown remaining, ticking down between server snapshots from the received value. */
    private double liveCooldown(ClientState.CGod cg) {
        // The server cooldown is in seconds and is reduced by the time elapsed since the snapshot.
        // It never goes below zero.
        return Math.max(0.0, cg.cooldown - (System.currentTimeMillis() - stateTimeMs) / 1000.0);
    }

    /** H:MM:SS (or M:SS) countdown clock for a remaining-seconds value. */
    private static String clock(double secs) {
        // Rounds up so a fraction of a second still shows 0:01 rather than 0:00. For example, 3725
        // gives "1:02:05" and 75 gives "1:15".
        int s = (int) Math.ceil(secs);
        int h = s / 3600;
        if (h > 0) return h + String.format(":%02d:%02d", (s % 3600) / 60, s % 60);
        return (s / 60) + String.format(":%02d", s % 60);
    }

    /** Truncate {@code s} with an ellipsis to at most {@code maxW} pixels (plate names). */
    private String trunc(String s, int maxW) {
        if (font.width(s) <= maxW) return s;
        while (s.length() > 1 && font.width(s + "\u2026") > maxW) s = s.substring(0, s.length() - 1);
        return s + "\u2026";
    }

    private List<String> wrap(String s, int maxW) { return wrap(s, maxW, 8); }

    private List<String> wrap(String s, int maxW, int maxLines) {
        List<String> out = new ArrayList<>();
        if (s == null || s.isEmpty()) return out;
        StringBuilder line = new StringBuilder();
        boolean truncated = false;
        for (String word : s.split(" ")) {
            String test = line.length() == 0 ? word : line + " " + word;
            // A single word wider than maxW still gets a line of its own, unbroken.
            if (font.width(test) <= maxW) { line = new StringBuilder(test); continue; }
            if (line.length() > 0) out.add(line.toString());
            line = new StringBuilder(word);
            // The cap is checked after a line is emitted, so once maxLines full lines exist the
            // remaining words are dropped.
            if (out.size() >= maxLines) { truncated = true; break; }
        }
        if (!truncated && line.length() > 0 && out.size() < maxLines) out.add(line.toString());
        if (truncated && !out.isEmpty()) { // signal there is more with an ellipsis
            String last = out.get(out.size() - 1);
            while (!last.isEmpty() && font.width(last + "\u2026") > maxW) last = last.substring(0, last.length() - 1);
            out.set(out.size() - 1, last + "\u2026");
        }
        return out;
    }
}
