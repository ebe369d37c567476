package app.chatgpt.screens;

/**
 * Carries only a SubscriptionFragment reference and has no behaviour of its own.
 */
public final class SourceWrapper {
    public final SubscriptionFragment source;

    public SourceWrapper(SubscriptionFragment source) {
        this.source = source;
    }
}
