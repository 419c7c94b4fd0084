// Stands in for the maker's modified hellocharts library (lecho.lib.hellocharts): point shapes.
package lecho.lib.hellocharts.model;

public enum ValueShape {
    CIRCLE
}
