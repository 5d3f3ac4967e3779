// The game's and the loader's part, for this mod's runs outside the game: loads the mods as FML
// does, then carries out one launcher command at a time. The tests drive it too.
package standin;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class Client {
    public final Minecraft minecraft;
    private final Map<Identifier, GuiLayer> layers = new LinkedHashMap<>();
    private GuiGraphicsExtractor lastFrame;
    private double mouseX, mouseY;

    /** Starts the client in gameDir and loads every client mod found beside a neoforge.mods.toml. */
    public Client(Path gameDir) throws Exception {
        FMLPaths.setGameDir(gameDir);
        minecraft = new Minecraft(gameDir.toFile());
        Language.getInstance().load("minecraft");
        List<IEventBus> modBuses = new ArrayList<>();
        for (Class<?> modClass : modClasses()) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (!Arrays.asList(mod.dist()).contains(Dist.CLIENT)) continue;
            IEventBus bus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(mod.value(), bus);
            Constructor<?> constructor = modClass.getConstructors()[0];
            // Parameters are filled by type: the mod's own bus, Dist.CLIENT, or the container; any
            // other parameter type also gets the container here, where FML refuses to construct
            // the mod.
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                    .map(type -> type == IEventBus.class ? bus : type == Dist.class ? Dist.CLIENT : container).toArray());
            Language.getInstance().load(mod.value());
            modBuses.add(bus);
        }
        for (IEventBus bus : modBuses) {
            bus.post(new RegisterKeyMappingsEvent(minecraft.options));
            bus.post(new RegisterGuiLayersEvent(layers));
        }
        FMLLoadCompleteEvent loadComplete = new FMLLoadCompleteEvent();
        modBuses.forEach(bus -> bus.post(loadComplete));
        // Runs the queued work here, on the game's thread, as FML does after the event.
        loadComplete.queuedWork.forEach(Runnable::run);
    }

    private static List<Class<?>> modClasses() throws Exception {
        List<Class<?>> found = new ArrayList<>();
        for (URL url : Collections.list(Client.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, Client.class.getClassLoader());
                    if (type.isAnnotationPresent(Mod.class)) found.add(type);
                }
            }
        }
        return found;
    }

    /** Carries out one launcher command and returns what it printed. */
    public String run(String line) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        minecraft.console = out;
        Screen before = minecraft.screen;
        String[] words = line.trim().split("\\s+");
        String rest = line.trim().substring(words[0].length()).trim();
        Screen screen = minecraft.screen;
        switch (words[0]) {
            case "tick" -> {
                int n = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < n; i++) {
                    minecraft.level.clockTime++;
                    // Each tick only advances the clock and posts the Post event; the game also
                    // posts ClientTickEvent.Pre and ticks the level in between.
                    NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
                }
                out.println("ticked " + n);
            }
            case "key" -> {
                int key = InputConstants.keyCode(words[1]);
                if (screen != null) {
                    out.println("key " + words[1] + " handled: " + screen.keyPressed(new KeyEvent(key, 0, 0)));
                } else {
                    if (mappingsOn(key).isEmpty()) out.println("nothing bound to " + words[1]);
                    for (KeyMapping mapping : mappingsOn(key)) {
                        mapping.setDown(true);
                        mapping.setDown(false);
                        out.println("clicked " + mapping.getName());
                    }
                }
            }
            case "hold", "release" -> {
                int key = InputConstants.keyCode(words[1]);
                boolean down = words[0].equals("hold");
                if (down) minecraft.getWindow().heldKeys.add(key);
                else minecraft.getWindow().heldKeys.remove(key);
                for (KeyMapping mapping : mappingsOn(key)) {
                    if (!down || screen == null) mapping.setDown(down);
                }
                out.println(words[0] + " " + words[1]);
            }
            case "bind" -> {
                for (KeyMapping mapping : minecraft.options.keyMappings) {
                    if (mapping.getName().equals(words[1])) mapping.setKey(InputConstants.keyCode(words[2]));
                }
                out.println("bound " + words[1] + " to " + words[2]);
            }
            case "click", "drag", "up", "scroll" -> {
                double x = Double.parseDouble(words[1]);
                double y = Double.parseDouble(words[2]);
                // Every mouse event is for the left button (0), whatever button the game would
                // report.
                MouseButtonEvent event = new MouseButtonEvent(x, y, 0);
                double dragX = x - mouseX;
                double dragY = y - mouseY;
                mouseX = minecraft.mouseHandler.xpos = x;
                mouseY = minecraft.mouseHandler.ypos = y;
                if (screen == null) {
                    out.println("no screen open");
                    return buffer.toString(StandardCharsets.UTF_8);
                }
                // The game draws between inputs, and screens hit-test against what they last drew.
                draw();
                if (words[0].equals("scroll")) {
                    minecraft.mouseHandler.onScroll(minecraft.getWindow().handle(), 0, Double.parseDouble(words[3]));
                    out.println("scrolled " + words[3]);
                } else {
                    boolean handled = switch (words[0]) {
                        case "click" -> screen.mouseClicked(event, false);
                        case "drag" -> screen.mouseDragged(event, dragX, dragY);
                        default -> screen.mouseReleased(event);
                    };
                    out.println(words[0] + " handled: " + handled);
                }
            }
            case "type" -> {
                for (char c : rest.toCharArray()) if (screen != null) screen.charTyped(c);
                out.println("typed " + rest);
            }
            case "frame" -> frame(words.length > 1 ? Integer.parseInt(words[1]) : 1, out);
            case "screenshot" -> {
                ImageIO.write(lastFrame.image, "png", new File(rest));
                out.println("saved " + rest);
            }
            case "chat" -> {
                Component message = Component.literal(rest);
                if (NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent(message)).isCanceled()) {
                    out.println("hidden: " + rest);
                } else {
                    minecraft.gui.getChat().addMessage(message);
                }
            }
            case "tooltip" -> tooltip(words, out);
            case "player" -> {
                minecraft.player.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                if (words.length > 4) minecraft.player.setYRot(Float.parseFloat(words[4]));
                out.println("player at " + rest);
            }
            case "options" -> {
                StringBuilder text = new StringBuilder();
                minecraft.options.all.forEach((name, option) -> text.append(name).append('=').append(option).append(' '));
                out.println(text + "fog=" + (FogRenderer.isFogEnabled() ? "on" : "off")
                        + " camera=" + minecraft.options.getCameraType());
            }
            default -> out.println("unknown command: " + words[0]);
        }
        if (minecraft.screen != before) out.println("screen: " + screenName());
        return buffer.toString(StandardCharsets.UTF_8);
    }

    private List<KeyMapping> mappingsOn(int key) {
        return minecraft.options.keyMappings.stream().filter(mapping -> mapping.getKey() == key).toList();
    }

    private String screenName() {
        return minecraft.screen == null ? "none" : minecraft.screen.getClass().getSimpleName();
    }

    /** Draws n frames at about 60 a second: the GUI layers, then the open screen. */
    private void frame(int n, PrintStream out) throws IOException {
        long start = System.nanoTime();
        for (int i = 0; i < n; i++) {
            long due = start + i * 1_000_000_000L / 60;
            while (System.nanoTime() < due) Thread.onSpinWait();
            draw();
        }
        out.println("screen: " + screenName());
        for (GuiGraphicsExtractor.DrawnText text : lastFrame.texts) {
            out.println("  " + text.x() + "," + text.y() + " " + text.text());
        }
    }

    private void draw() {
        lastFrame = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        // A flat fill takes the place of the rendered world, so layers and screens draw over a
        // plain background.
        lastFrame.fill(0, 0, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, 0xFF78A7FF);
        for (GuiLayer layer : layers.values()) layer.render(lastFrame, DeltaTracker.ONE);
        if (minecraft.screen != null) minecraft.screen.extractRenderState(lastFrame, (int) mouseX, (int) mouseY, 0f);
    }

    /** Builds the stack's tooltip (name, then enchantment lines) and fires the tooltip event. */
    private void tooltip(String[] words, PrintStream out) {
        ItemStack stack = new ItemStack(new Item(Identifier.fromNamespaceAndPath("minecraft", words[1])));
        // The lines are built here from the command, not by the item as in the game, so only the
        // name and enchantment lines reach the event.
        List<Component> lines = new ArrayList<>(List.of(Component.literal(title(words[1]))));
        for (String arg : Arrays.copyOfRange(words, 2, words.length)) {
            String[] parts = arg.split("[:/]");
            if (parts[0].equals("food")) {
                stack.set(DataComponents.FOOD, new FoodProperties(Integer.parseInt(parts[1]), Float.parseFloat(parts[2])));
            } else if (parts.length == 3) {
                Holder<Enchantment> enchantment =
                        new Holder<>(new Enchantment(Component.literal(title(parts[0])), Integer.parseInt(parts[2])), null);
                stack.getEnchantments().set(enchantment, Integer.parseInt(parts[1]));
                lines.add(Enchantment.getFullname(enchantment, Integer.parseInt(parts[1])));
            } else {
                stack.setDamageValue(Integer.parseInt(parts[0]));
                stack.setMaxDamage(Integer.parseInt(parts[1]));
            }
        }
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, Item.TooltipContext.EMPTY, TooltipFlag.NORMAL, lines));
        for (Component line : lines) {
            Integer color = line.getStyle().color();
            out.println(line.getString() + (color == null ? "" : String.format("  #%06X", color & 0xFFFFFF)));
        }
    }

    /**
     * Display names come from the id, split at underscores and capitalised (diamond_sword gives
     * Diamond Sword), not from translations as in the game.
     */
    private static String title(String id) {
        StringBuilder name = new StringBuilder();
        for (String word : id.split("_")) {
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }
}
