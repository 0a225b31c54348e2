package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/** Stand-in for RxLife: delivery on the main thread, bound to a lifecycle owner. */
public final class h_2 {
    private final LifecycleOwner owner;

    private h_2(LifecycleOwner owner) {
        this.owner = owner;
    }

    public static h_2 c(LifecycleOwner owner) {
        return new h_2(owner);
    }

    /** Whether a result may still be delivered: not once the owner is destroyed. Main thread only. */
    public boolean isAlive() {
        // Checked only when a result arrives: the request keeps running after destroy and its
        // result is just dropped, whereas RxLife disposes it at that point.
        return owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
