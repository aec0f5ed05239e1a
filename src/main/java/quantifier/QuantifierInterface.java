/*
 * Declares one call that scores a detection result as a number.
 */
package quantifier;

import export.DetectionResultsInterface;

public interface QuantifierInterface  {
    public double getStrength (DetectionResultsInterface results);
}
