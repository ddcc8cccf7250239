/*
 * Sort orders; parcels carry them by name() and restore them with valueOf.
 */
package app.domain.filter;

public enum SortBy {
    Relevance,
    Rating,
    Time,
    CostLowToHigh,
    CostHighToLow
}
