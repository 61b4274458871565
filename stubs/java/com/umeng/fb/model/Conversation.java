// Stand-in for the Umeng feedback SDK's conversation (lines kept in memory per id).
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Conversation {
    private static final Map<String, List<String>> LINES = new HashMap<String, List<String>>();
    private final String id;

    public Conversation(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public List<String> getLines() {
        List<String> lines = LINES.get(id);
        if (lines == null) {
            lines = new ArrayList<String>();
            LINES.put(id, lines);
        }
        return lines;
    }
}
