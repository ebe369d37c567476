/*
 * Deferred value lookup that pairs with DispatchRunnable. get switches on the captured type: for
 * type 0 it calls I_2.a with the target, and for any other type it passes the target as a Class to
 * q_2.a.
 */
package io.bidmachine.media3.exoplayer;

import io.bidmachine.media3.exoplayer.source.q_2;

import provider.ValueProvider;

// Supplies the value selected by type from the captured target.
public final class DispatchSupplier implements ValueProvider {

    public final int type;
    public final Object target;

    /**
     * Takes the target before the type, the reverse of the order in DispatchRunnable's
     * constructor.
     */
    public DispatchSupplier(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return I_2.a((I_2) this.target);
            default:
                return q_2.a((Class) this.target);
        }
    }
}
