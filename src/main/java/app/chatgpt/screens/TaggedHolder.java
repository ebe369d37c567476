package app.chatgpt.screens;

/** A target with a kind tag (ControllerCallback builds one with kind 25). */
public final class TaggedHolder {
    public final Object target;
    public final int kind;

    public TaggedHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
