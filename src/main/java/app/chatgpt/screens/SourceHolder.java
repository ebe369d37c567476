package app.chatgpt.screens;

/**
 * Carries only a SubscriptionFragment reference and has no behaviour of its own.
 */
public final class SourceHolder {
    public final SubscriptionFragment source;

    public SourceHolder(SubscriptionFragment source) {
        this.source = source;
    }
}
