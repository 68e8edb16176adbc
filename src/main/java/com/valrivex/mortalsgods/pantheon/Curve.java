package com.valrivex.mortalsgods.pantheon;

/**
 * Offerings to value, as an absolute value and as a fraction of the cap, so
 * the UI and the grant step share the same curve.
 */
public final class Curve {
    private Curve() {}

    /** Value at {@code offerings} on a top-out curve with time constant {@code tau}. */
    public static double value(double cap, double tau, double offerings) {
        if (offerings <= 0) return 0.0;
        // A tau of zero or less grants the full cap from the first offering.
        if (tau <= 0) return cap;
        // Rises toward cap without reaching it. Example: cap 10, tau 5, offerings 5 gives 10 × (1
        // − e⁻¹) ≈ 6.32; at 15 offerings it is ≈ 9.50.
        return cap * (1.0 - Math.exp(-offerings / tau));
    }

    /** Fraction of cap reached at {@code offerings}; UI wrapper. */
    public static double fraction(double tau, double offerings) {
        if (offerings <= 0) return 0.0;
        if (tau <= 0) return 1.0;
        return 1.0 - Math.exp(-offerings / tau);
    }
}
