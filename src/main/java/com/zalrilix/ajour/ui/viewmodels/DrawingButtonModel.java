/*
 * Describes one drawing button by its label, int value and enabled flag; the constructor passes
 * all three through the setters, which stay public for later changes.
 */
package com.zalrilix.ajour.ui.viewmodels;

public class DrawingButtonModel {
    private String Label;
    private int Value;
    private boolean Enabled;

    public DrawingButtonModel(String label, int value, boolean enabled) {
        setLabel(label);
        setValue(value);
        setEnabled(enabled);
    }

    public void setLabel(String label) {
        this.Label = label;
    }

    public String getLabel() {
        return Label;
    }

    public void setValue(int value) {
        this.Value = value;
    }

    public int getValue() {
        return Value;
    }

    public void setEnabled(boolean enabled) {
        this.Enabled = enabled;
    }

    public boolean getEnabled() {
        return Enabled;
    }
}
