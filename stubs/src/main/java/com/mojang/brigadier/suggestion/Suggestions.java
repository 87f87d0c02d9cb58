// Stand-in for Brigadier com.mojang.brigadier.suggestion.Suggestions: sorted distinct completions replacing the input from `start`.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class Suggestions {
    private final int start;
    private final List<String> list;

    public Suggestions(int start, Collection<String> texts) {
        this.start = start;
        List<String> sorted = new ArrayList<>(new LinkedHashSet<>(texts));
        sorted.sort(String::compareToIgnoreCase);
        this.list = List.copyOf(sorted);
    }

    public List<String> getList() {
        return list;
    }
}
