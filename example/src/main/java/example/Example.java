package example;

import com.valrivex.mortalsgods.MortalsAndGods;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.lwjgl.glfw.GLFW;

import standin.Client;
import standin.Host;

/**
 * One short session in the stand-in host: the host loads the mod as the game would, a player
 * kneels at a sealed sanctum, chooses a god, makes one offering and checks the altar.
 */
public final class Example {

    private Example() {}

    public static void main(String[] args) throws Exception {
        Path game = Path.of(args.length > 0 ? args[0] : "").toAbsolutePath();
        Path config = game.resolve("config");
        if (Files.exists(config)) {
            try (Stream<Path> files = Files.walk(config)) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Host host = new Host(game).load();
        MinecraftServer server = host.startServer();
        buildSanctum(server.overworld());

        ServerPlayer steve = host.join("Steve", true, new BlockPos(2, 64, 2));
        steve.getInventory().add(new ItemStack(Items.WHEAT, 64));

        Client.pressKey(GLFW.GLFW_KEY_B);
        host.tick(1);
        Client.clickText("CHOOSE");
        Client.clickText("MAKE OFFERING");
        host.tick(60);
        Path png = game.resolve("worship_screen.png");
        Client.writePng(png);
        System.out.println("[example] screen written to " + png);

        Client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        host.command(steve, "mortalsgods altar");
        host.stopServer();
    }

    /** A 7x7x4 room of stone, its floor's middle a 3x3 of gold blocks under an Altar Lectern. */
    private static void buildSanctum(ServerLevel level) {
        BlockState stone = Blocks.STONE.defaultBlockState();
        for (int x = -4; x <= 4; x++) {
            for (int y = 63; y <= 68; y++) {
                for (int z = -4; z <= 4; z++) {
                    boolean shell = Math.abs(x) == 4 || Math.abs(z) == 4 || y == 63 || y == 68;
                    if (shell) level.setBlockAndUpdate(new BlockPos(x, y, z), stone);
                }
            }
        }
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.GOLD_BLOCK.defaultBlockState());
            }
        }
        level.setBlockAndUpdate(new BlockPos(0, 64, 0), MortalsAndGods.ALTAR_LECTERN.get().defaultBlockState());
    }
}
