// Stand-in for Brigadier com.mojang.brigadier.suggestion.Suggestions: sorted distinct completions.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class Suggestions {
    /**
     * Holds the texts alone, without Brigadier's StringRange.
     */
    private final List<String> list;

    public Suggestions(Collection<String> texts) {
        List<String> sorted = new ArrayList<>(new LinkedHashSet<>(texts));
        sorted.sort(String::compareToIgnoreCase);
        this.list = List.copyOf(sorted);
    }

    public List<String> getList() {
        return list;
    }
}
