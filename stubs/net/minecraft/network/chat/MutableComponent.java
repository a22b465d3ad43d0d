// 替身：Minecraft；getString 经 mods.toml 里各模组的 en_us.json 显示
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.*;
import java.net.URL;
import java.util.*;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final Set<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);

    static {
        try {
            for (URL mods : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
                for (String line : new String(mods.openStream().readAllBytes()).split("\n")) {
                    InputStream lang = line.startsWith("modId=") ? ClassLoader.getSystemResourceAsStream("assets/" + line.split("\"")[1] + "/lang/en_us.json") : null;
                    if (lang != null) {LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(lang), Map.class));}
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    MutableComponent(String text, boolean translatable, Object... args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public MutableComponent m_7220_(Component sibling) {siblings.add(sibling); return this;}
    public MutableComponent m_130940_(ChatFormatting format) {return m_130944_(format);}
    public MutableComponent m_130944_(ChatFormatting... formats) {style.addAll(List.of(formats)); return this;}
    public Set<ChatFormatting> getStyle() {return style;}
    public List<Component> getSiblings() {return siblings;}

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, translatable, args);
        copy.siblings.addAll(siblings);
        copy.style.addAll(style);
        return copy;
    }

    @Override
    public String getString() {
        // A missing key falls back to the key itself, as in Minecraft, but args go through
        // String.format, which accepts and rejects other patterns than Minecraft's own %s and %1$s
        // handling.
        StringBuilder out = new StringBuilder(translatable ? String.format(LANGUAGE.getOrDefault(text, text), args) : text);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }
}
