package com.ixdedex.view;

/**
 * One property change: the property's flag, its value at the start and the change to apply.
 */
final class PropertyOperation {
    final int property;
    final float startValue;
    final float delta;

    PropertyOperation(int property, float startValue, float delta) {
        this.property = property;
        this.startValue = startValue;
        this.delta = delta;
    }
}
