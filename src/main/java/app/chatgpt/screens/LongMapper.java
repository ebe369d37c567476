/*
 * Implements ToLongFunction over a raw object, passing the argument to TextFormatter.checkType
 * first.
 */
package app.chatgpt.screens;

import java.util.function.ToLongFunction;

import util.TextFormatter;

public final class LongMapper implements ToLongFunction {
    @Override // java.util.function.ToLongFunction
    public final long applyAsLong(Object cursor) {
        TextFormatter.checkType(cursor);
        throw null;
    }
}
