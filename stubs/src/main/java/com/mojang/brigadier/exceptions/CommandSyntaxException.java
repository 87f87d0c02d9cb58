// Stand-in for Brigadier com.mojang.brigadier.exceptions.CommandSyntaxException: a parse or command error with its input position.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String rawMessage, String input, int cursor) {
        // Unlike Brigadier, getMessage here omits the cursor position and input context.
        super(rawMessage, null, false, false);
        this.rawMessage = rawMessage;
        this.input = input;
        this.cursor = cursor;
    }

    public String getRawMessage() {
        return rawMessage;
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }
}
