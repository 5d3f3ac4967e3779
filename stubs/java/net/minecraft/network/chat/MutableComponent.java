// Stand-in for Minecraft's MutableComponent, for this mod's runs outside the game: a literal or a
// translation key, a style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(key != null ? Language.getInstance().getOrDefault(key) : literal);
        siblings.forEach(s -> text.append(s.getString()));
        return text.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(literal, key);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    /**
     * Gives the plain text here; the game's toString gives a debug form of contents, siblings and
     * style.
     */
    @Override
    public String toString() {
        return getString();
    }
}
