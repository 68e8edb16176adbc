package com.valrivex.mortalsgods;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import standin.Host;

/**
 * Test helper: boots the mod in the stand-in host over a fresh game folder (each test class runs
 * in its own JVM), records what is printed, and builds sanctums.
 */
public final class TestWorld {

    public static final Path GAME = Path.of("target", "game", String.valueOf(ProcessHandle.current().pid())).toAbsolutePath();
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static final ByteArrayOutputStream ERR = new ByteArrayOutputStream();
    private static Host host;

    static {
        System.setOut(tee(System.out, OUT));
        System.setErr(tee(System.err, ERR));
    }

    private TestWorld() {}

    /** Loads the mod once; later calls return the same host. */
    public static synchronized Host boot() {
        if (host == null) host = new Host(GAME).load();
        return host;
    }

    public static Path modConfig() throws Exception {
        return Files.createDirectories(GAME.resolve("config").resolve("mortalsgods"));
    }

    /** Standard output (chat, action bar, sounds, particles) since the last clear. */
    public static String out() { return OUT.toString(StandardCharsets.UTF_8); }

    /** The log (standard error) since the last clear. */
    public static String log() { return ERR.toString(StandardCharsets.UTF_8); }

    public static void clear() { OUT.reset(); ERR.reset(); }

    /**
     * A sealed 7x7x4 stone room whose floor centre is a 3x3 of {@code base} under {@code altar} at
     * {@code at}; the room's air runs from x-3..x+3, y..y+3, z-3..z+3.
     */
    public static void sanctum(ServerLevel level, BlockPos at, Block base, Block altar) {
        for (int x = -4; x <= 4; x++) {
            for (int y = -1; y <= 4; y++) {
                for (int z = -4; z <= 4; z++) {
                    boolean shell = Math.abs(x) == 4 || Math.abs(z) == 4 || y == -1 || y == 4;
                    BlockPos p = at.offset(x, y, z);
                    if (shell) level.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState());
                    if (y == -1 && Math.abs(x) <= 1 && Math.abs(z) <= 1) level.setBlockAndUpdate(p, base.defaultBlockState());
                }
            }
        }
        level.setBlockAndUpdate(at, altar.defaultBlockState());
    }

    private static PrintStream tee(PrintStream real, ByteArrayOutputStream copy) {
        return new PrintStream(new OutputStream() {
            @Override public void write(int b) { real.write(b); copy.write(b); }
            @Override public void write(byte[] b, int off, int len) { real.write(b, off, len); copy.write(b, off, len); }
        }, true, StandardCharsets.UTF_8);
    }
}
