// Stand-in for an obfuscated interface of the Sentry SDK; the app overrides none of its methods: only the members this app calls.
package io.sentry;

public interface e1 {
}
