// Replacement of ViewAnimator (com.github.florent37.viewanimator), not served by a registry:
// animation end callback.
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Stop {
        void onStop();
    }
}
