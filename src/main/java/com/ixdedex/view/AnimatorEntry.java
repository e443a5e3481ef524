package com.ixdedex.view;

import java.util.ArrayList;

/**
 * The properties one running animator drives: their flags as a bitmask and their operations.
 */
final class AnimatorEntry {
    int flags;
    ArrayList<PropertyOperation> operations;

    AnimatorEntry(int flags, ArrayList<PropertyOperation> operations) {
        this.flags = flags;
        this.operations = operations;
    }
}
